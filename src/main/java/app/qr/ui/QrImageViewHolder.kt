/*
 * Renders an entry's body as a QR code image and sends debounced clicks to the callback. Each bind
 * picks the foreground colour from the night-mode preference, encodes the body with ZXing at a
 * square size scaled by screen density, copies the bit matrix into an ARGB pixel array and shows
 * the resulting bitmap. If encoding throws, a null bitmap is shown instead.
 */
package app.qr.ui

import android.content.res.Resources
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.click.setDebouncedClickListener
import app.prefs.PreferenceStore
import prirarix.PriraRixEntry
import app.ui.BaseViewHolder
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import ru.pritario.qr.R
import java.util.EnumMap
import kotlin.math.floor

/**
 * Row that renders the entry's body as a QR bitmap, sized to the screen
 * density and coloured according to the night-mode preference.
 */
class QrImageViewHolder(
    view: View,
    private val onClick: (PriraRixEntry) -> Unit
) : BaseViewHolder<PriraRixEntry>(view) {

    /**
     * Created on the first bind, not at construction, and reused for later binds of this holder.
     */
    private val prefs: PreferenceStore by lazy {
        PreferenceStore(view.context, "PREFS")
    }
    private val imageView: ImageView = itemView.findViewById(R.id.image)

    override fun bind(data: PriraRixEntry, position: Int) {
        // Colour of the filled modules; empty modules stay transparent.
        val fgColor = if (prefs.getPreferences().getBoolean("key_night_mode", false)) {
            ContextCompat.getColor(itemView.context, R.color.bg_content)
        } else {
            -0x1000000   // black
        }

        val data1 = data.body
        // Side length in pixels is 200 scaled by the system density and rounded down, e.g. density
        // 2.75 gives floor(550.0) = 550.
        val size = floor(Resources.getSystem().displayMetrics.density * 200.0f).toInt()

        var bitmap: Bitmap? = null
        val hintMap = EnumMap<EncodeHintType, Any>(EncodeHintType::class.java)
        hintMap[EncodeHintType.CHARACTER_SET] = "UTF-8"
        // A margin of 0 removes the quiet zone, so the modules run to the edge of the matrix.
        hintMap[EncodeHintType.MARGIN] = 0
        val bitMatrix = try {
            MultiFormatWriter().encode(data1, BarcodeFormat.QR_CODE, size, size, hintMap)
        } catch (e: Exception) {
            // Encoder rejected the body (empty or too long) — render an empty slot.
            null
        }
        if (bitMatrix != null) {
            val width = bitMatrix.width
            val height = bitMatrix.height
            // Row-major layout with index y * width + x, matching the stride of width passed to
            // setPixels.
            val pixels = IntArray(width * height)
            for (y in 0 until height) {
                val offset = y * width
                for (x in 0 until width) {
                    // Unset modules get 0, which is fully transparent in ARGB.
                    pixels[offset + x] = if (bitMatrix.get(x, y)) fgColor else 0
                }
            }
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        }

        // Passing null clears any bitmap left over from an earlier binding of this recycled view.
        imageView.setImageBitmap(bitmap)
        imageView.setDebouncedClickListener { onClick(data) }
    }
}
