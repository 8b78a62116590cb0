/*
 * A sealed set of mask sources, so a when over ColorItem, ImageItem and AssetMaskConfig is
 * exhaustive; each one has an alpha, 100 by default.
 */
package masks

import android.graphics.Color
import android.net.Uri

/** One mask of the widget/QR: a colour, a drawable resource or a user image, each with alpha 0..100. */
sealed class ColorSource {
    abstract val alpha: Int

    fun alpha(): Int = alpha

    companion object {
        val DEFAULT_FOREGROUND: ColorSource = ColorItem("#000000", 100)
        val DEFAULT_BACKGROUND: ColorSource = ColorItem("#ffffff", 100)
    }
}

data class ColorItem(val color: String, override val alpha: Int = 100) : ColorSource() {
    /**
     * Parsed on every read: "#000000" gives opaque black 0xFF000000, and an unparseable string
     * throws IllegalArgumentException.
     */
    val rgb: Int get() = Color.parseColor(color)
}

data class ImageItem(val resId: Int, override val alpha: Int = 100) : ColorSource()

/** A user image; callers read its uri as path, uri or asset. */
data class AssetMaskConfig(val path: Uri, override val alpha: Int = 100) : ColorSource() {
    /**
     * uri and asset both return path.
     */
    val uri: Uri get() = path
    val asset: Uri get() = path
}
