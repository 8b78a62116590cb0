/*
 * Forwards a click on any view to the holder's onItemClick callback, passing the card item this
 * listener was created with.
 */
package app.ui.gallery

import android.view.View
import app.configtab.BaseClickListener
import app.configtab.QrConfigVO

internal class CardClickListener(
    private val holder: CardViewHolder,
    private val item: QrConfigVO
) : BaseClickListener() {

    override fun onClick(view: View) {
        holder.onItemClick(item)
    }
}
