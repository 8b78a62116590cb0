/*
 * Shows one PriraRixEntry history row, filling body, type and creation-date text views, and passes
 * taps on the whole row to the owner's callback with that entry.
 */
package history.ui

import app.adapter.ItemViewHolder
import app.binding.bindView
import android.view.View
import android.widget.TextView
import app.click.setDebouncedClickListener
import prirarix.PriraRixEntry
import ru.pritario.qr.R
import java.text.SimpleDateFormat
import java.util.Date

internal class HistoryViewHolder(
    view: View,
    private val onItemClick: (PriraRixEntry) -> Unit
) : ItemViewHolder<Any>(view) {

    private val bodyView: TextView by bindView(R.id.body)
    private val typeView: TextView by bindView(R.id.type)
    private val dateView: TextView by bindView(R.id.date)

    override fun bind(data: Any, payload: Int) {
        // The cast throws ClassCastException if the adapter passes any other item type; payload is
        // not used.
        val item = data as PriraRixEntry

        bodyView.text = item.body
        typeView.text = item.type()
        itemView.setDebouncedClickListener {
            onItemClick(item)
        }
        // "dd E HH:mm" gives day of month, short weekday and 24-hour time, e.g. "05 Mon 14:30",
        // using the device's default locale and time zone.
        dateView.text = SimpleDateFormat("dd E HH:mm").format(Date(item.createDateUtc))
    }
}
