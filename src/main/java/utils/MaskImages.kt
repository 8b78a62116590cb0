/*
 * Stateless helpers that turn mask settings into drawables and bitmaps. Sizes use the system
 * display density, and failures become fallbacks (a 1x1 bitmap, 100 px sides, null) rather than
 * exceptions.
 */
package utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import image.getBitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import androidx.core.graphics.drawable.toBitmap

/** Bitmaps and drawables for the widget masks. */
object MaskImages {
    /**
     * Read from the system resources, not from a Context, on every access.
     */
    private val density get() = Resources.getSystem().displayMetrics.density

    /** Corner radius of the rounded masks, 8dp in px. */
    val cornerRadius: Float get() = 8f * density

    /** 0..100 to 0..255. */
    fun alphaMapper(alpha: Int): Int = alpha.coerceIn(0, 100) * 255 / 100

    /** A fill of one colour (alpha 0..255) with corners of cornerDp. */
    fun colorMask(color: Int, alpha: Int, cornerDp: Int): Drawable = GradientDrawable().apply {
        setColor(color)
        cornerRadius = cornerDp * density
        // GradientDrawable alpha is 0..255; alphaMapper turns a 0..100 value into that range: 40
        // becomes 40*255/100 = 102, and 150 is clamped to 100, giving 255.
        this.alpha = alpha
    }

    /** Draws the drawable at its own size (100x100 px when it has none). */
    fun drawableToBitmap(drawable: Drawable?): Bitmap {
        // A null drawable gives an empty 1x1 bitmap.
        if (drawable == null) return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        // Drawables without a size of their own, such as colour fills, report -1 and get drawn 100
        // px wide.
        val width = drawable.intrinsicWidth.takeIf { it > 0 } ?: 100
        val height = drawable.intrinsicHeight.takeIf { it > 0 } ?: 100
        return drawable.toBitmap(width, height, Bitmap.Config.ARGB_8888)
    }

    /** The image behind uri, or null when it can't be read. */
    fun loadBitmap(context: Context, uri: Uri): Bitmap? = try {
        getBitmap(context, uri)
    } catch (e: Exception) {
        // Any exception from reading the image becomes null.
        null
    }
}
