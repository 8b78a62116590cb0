/*
 * View holder for one gradient or picture tile. It binds the tile's drawable, a click that reports
 * the position and the item, and a selection ring shown only when onSelectedItem returns its
 * position.
 */
package viewholders

import android.view.View
import android.widget.ImageView
import androidx.core.view.isInvisible
import app.click.setDebouncedClickListener
import app.configtab.createMaskDrawable
import app.graphics.setTintColor
import app.ui.base.BaseViewHolder
import masks.ImageItem
import ru.pritario.qr.R

/** A gradient or picture tile of the configuration tabs. */
class PaletteViewHolder(
    view: View,
    drawableColor: Int,
    private val onClick: (position: Int, item: ImageItem) -> Unit,
    private val onSelectedItem: () -> Int
) : BaseViewHolder<ImageItem>(view) {
    private val circleView = itemView.findViewById<ImageView>(R.id.circle)
    private val selectorView = itemView.findViewById<View>(R.id.selector)

    init {
        // Tinted once per holder; later binds only change the ring's visibility.
        selectorView.background.setTintColor(drawableColor)
    }

    override fun bind(data: ImageItem, position: Int) {
        // Set again on each bind because a recycled holder gets a new position and item.
        itemView.setDebouncedClickListener { onClick(position, data) }
        // Invisible, not gone, so tiles keep the same size whether selected or not.
        selectorView.isInvisible = position != onSelectedItem()
        circleView.setImageDrawable(createMaskDrawable(itemView.context, data))
    }
}
