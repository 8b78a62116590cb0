/*
 * Binds a row that has no data of its own, so that a debounced tap anywhere on the item runs the
 * supplied callback.
 */
package app.ui.gallery

import android.view.View
import app.click.setDebouncedClickListener
import app.ui.base.BaseViewHolder

class ActionViewHolder(
    view: View,
    private val onClick: () -> Unit
) : BaseViewHolder<Unit>(view) {

    override fun bind(data: Unit, position: Int) {
        itemView.setDebouncedClickListener { onClick() }
    }
}
