/*
 * A long-press listener bound to one row's entry, which it passes to the holder.
 */
package app.qr.ui

import android.view.View
import prirarix.PriraRixEntry

// Long press on a catalog row: hands the row's entry to the holder's onLongClick (the delete confirmation)
class LongClickHandler(private val holder: ResultViewHolder, private val data: PriraRixEntry) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        holder.onLongClick(data)
        // Returning true consumes the press, so no click follows it.
        return true
    }
}
