/*
 * Wraps a view-to-holder factory as a function object and passes each row view straight to it.
 */
package app.velsavia

import android.view.View
import app.adapter.ItemHolder

internal class QrHistoryItemMapper(
    private val create: (View) -> ItemHolder
) : (View) -> ItemHolder {
    override fun invoke(itemView: View): ItemHolder {
        return create(itemView)
    }
}
