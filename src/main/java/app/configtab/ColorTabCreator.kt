/*
 * Builds a palette holder for an item view, sharing the tab view's color list and its select and
 * click callbacks.
 */
package app.configtab

import android.view.View
import ru.pritario.qr.presentation.widgetconstructor.ConfigurationTabView
import viewholders.PaletteViewHolder

class ColorTabCreator(private val view: ConfigurationTabView) : (View) -> PaletteViewHolder {

    override fun invoke(itemView: View): PaletteViewHolder = PaletteViewHolder(
        itemView, view.colorList, view.onItemSelected, view.onItemClick
    )

}
