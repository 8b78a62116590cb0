/*
 * Draws the mask bitmap clipped to the source bitmap's shape inside an offscreen layer. Each
 * setter invalidates so the host redraws, and prepare sizes the bounds once source is set.
 */
package drawables

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.Drawable

/** Shows the mask bitmap only where the alpha-only source (the QR stencil) is set; paint.alpha fades it. */
class MaskedDrawable : Drawable() {
    var source: Bitmap? = null
    private var mask: Bitmap? = null
    val paint = Paint()
    /**
     * SRC_IN keeps mask pixels only where the layer already holds stencil pixels, weighted by
     * their alpha.
     */
    private val maskPaint = Paint(Paint.FILTER_BITMAP_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }

    /** Takes the size of the source; call after setting it. */
    fun prepare() {
        source?.let { setBounds(0, 0, it.width, it.height) }
        invalidateSelf()
    }

    fun setMask(mask: Bitmap) {
        this.mask = mask
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        val stencil = source ?: return
        val area = RectF(bounds)
        // The layer is composited back through paint, so setAlpha and setColorFilter act on the
        // whole result, and SRC_IN sees only the stencil, not the canvas beneath.
        val layer = canvas.saveLayer(area, paint)
        canvas.drawBitmap(stencil, null, area, null)
        // The stencil must come first: drawn before it, the mask would meet an empty layer and
        // vanish.
        mask?.let { canvas.drawBitmap(it, null, area, maskPaint) }
        canvas.restoreToCount(layer)
    }

    override fun getIntrinsicWidth() = source?.width ?: -1

    override fun getIntrinsicHeight() = source?.height ?: -1

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
