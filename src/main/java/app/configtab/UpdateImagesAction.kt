package app.configtab

import masks.AssetMaskConfig
import ru.pritario.qr.presentation.widgetconstructor.ConfigurationTabView
import userimages.UserImage

internal class UpdateImagesAction(
    private val view: ConfigurationTabView,
) : suspend (List<UserImage>) -> Unit {
    override suspend fun invoke(images: List<UserImage>) {
        val masks = view.currentState.masks
        // Group 2 holds the user images: replace them, keep everything else in that group
        masks[2] = images.map { AssetMaskConfig(it.uri, 100) } + masks[2]!!.filter { it !is AssetMaskConfig }
        view.refresh(false)
        view.logger.trace("updateImage")
    }
}
