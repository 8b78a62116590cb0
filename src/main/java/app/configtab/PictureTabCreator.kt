/*
 * Builds a color holder for an item view from the tab view's color list and its select and click
 * callbacks.
 */
package app.configtab

import android.view.View
import ru.pritario.qr.presentation.widgetconstructor.ConfigurationTabView
import app.ui.gallery.ColorViewHolder

class PictureTabCreator(private val view: ConfigurationTabView) : (View) -> ColorViewHolder {

    override fun invoke(itemView: View): ColorViewHolder = ColorViewHolder(
        itemView, view.colorList, view.onItemSelected, view.onItemClick
    )

}
