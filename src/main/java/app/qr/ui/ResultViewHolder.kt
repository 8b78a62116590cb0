/*
 * Fills a card with an entry's name, body and type, and highlights it when its adapter position
 * equals the value returned by selectedPosition. The colour is set only in bind, so a changed
 * selection shows only after the row is bound again. Clicks go through a debounced listener to
 * onClick, and long clicks go to LongClickHandler along with this holder.
 */
package app.qr.ui

import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import app.click.setDebouncedClickListener
import prirarix.PriraRixEntry
import app.ui.BaseViewHolder
import ru.pritario.qr.R

/**
 * Row showing an entry's name, body and type. The card is highlighted when
 * its position is the selected one; clicks are reported to the callbacks.
 */
class ResultViewHolder(
    view: View,
    private val selectedPosition: () -> Int,
    val onClick: (PriraRixEntry) -> Unit,
    val onLongClick: (PriraRixEntry) -> Unit
) : BaseViewHolder<PriraRixEntry>(view) {

    private val nameView: TextView = itemView.findViewById(R.id.name)
    private val cardView: CardView = itemView.findViewById(R.id.card)
    private val urlView: TextView = itemView.findViewById(R.id.body)
    private val typeView: TextView = itemView.findViewById(R.id.type)

    override fun bind(data: PriraRixEntry, position: Int) {
        // Compares adapterPosition rather than the position parameter, so the holder's current
        // place in the adapter is used.
        if (adapterPosition == selectedPosition()) {
            cardView.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.bg_content_selected))
        } else {
            cardView.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.bg_content))
        }
        nameView.setText(data.name)
        // An empty name hides the view completely, so it takes no space in the layout.
        nameView.visibility = if (data.name.isEmpty()) View.GONE else View.VISIBLE
        urlView.text = data.body
        typeView.text = data.type()
        itemView.setDebouncedClickListener { onClick(data) }
        // Both listeners are replaced on every bind, so they always carry the entry currently
        // shown.
        itemView.setOnLongClickListener(LongClickHandler(this, data))
    }
}
