/*
 * Shows one colour choice in a picker list. The selector ring is tinted once, when the holder is
 * created. Each bind then sends a debounced tap to onClick with the position and source. It shows
 * the ring only at the position that onSelectedItem reports, and tints the circle when the source
 * is a ColorItem.
 */
package app.ui.gallery

import android.view.View
import android.widget.ImageView
import androidx.core.view.isInvisible
import app.click.setDebouncedClickListener
import app.graphics.setTintColor
import masks.ColorItem
import masks.ColorSource
import app.ui.base.BaseViewHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.pritario.qr.R

class ColorViewHolder(
    view: View,
    drawableColor: Int,
    private val onClick: (position: Int, item: ColorSource) -> Unit,
    private val onSelectedItem: () -> Int
) : BaseViewHolder<ColorSource>(view) {
    private val circleView = itemView.findViewById<ImageView>(R.id.circle)
    private val selectorView = itemView.findViewById<View>(R.id.selector)

    init {
        // This is done in init because the tint depends only on the constructor colour and not on
        // bound data.
        selectorView.background.setTintColor(drawableColor)
    }

    override fun bind(data: ColorSource, position: Int) {
        itemView.setDebouncedClickListener {
            onClick(position, data)
        }
        // onSelectedItem is asked again on every bind. For example, if it returns 3, only position
        // 3 shows the ring. isInvisible keeps the ring's space in the layout.
        selectorView.isInvisible = position != onSelectedItem()
        CoroutineScope(Dispatchers.Main).launch {
            // Only a ColorItem supplies an rgb value. Other ColorSource kinds leave the circle's
            // tint as it was.
            when (data) {
                is ColorItem -> circleView.background.setTintColor(data.rgb)
                else -> {
                }
            }
        }
    }
}
