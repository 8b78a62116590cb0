/*
 * Builds an image holder for an item view from the tab view's color list and its select, delete
 * and click callbacks.
 */
package app.configtab

import android.view.View
import ru.pritario.qr.presentation.widgetconstructor.ConfigurationTabView
import app.ui.gallery.ImageViewHolder

class GradientTabCreator(private val view: ConfigurationTabView) : (View) -> ImageViewHolder {

    override fun invoke(itemView: View): ImageViewHolder = ImageViewHolder(
        itemView, view.colorList, view.onItemSelected, view.onItemDelete, view.onItemClick
    )

}
