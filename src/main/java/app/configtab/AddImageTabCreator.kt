/*
 * Builds the add-image action holder for an item view and wires its click to the tab view's
 * add-image handler.
 */
package app.configtab

import android.view.View
import ru.pritario.qr.presentation.widgetconstructor.ConfigurationTabView
import app.ui.gallery.ActionViewHolder

class AddImageTabCreator(private val view: ConfigurationTabView) : (View) -> ActionViewHolder {

    override fun invoke(itemView: View): ActionViewHolder = ActionViewHolder(
        itemView, AddImageClickHandler(view)
    )

}
