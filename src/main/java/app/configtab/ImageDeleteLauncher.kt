/*
 * Deletes a user image's file in a coroutine launched from the view's scope, then shifts the
 * selection to match the shorter list and reports the selected mask to the view.
 */
package app.configtab

import kotlinx.coroutines.launch
import masks.AssetMaskConfig
import ru.pritario.qr.presentation.widgetconstructor.ConfigurationTabView

internal class ImageDeleteLauncher(
    private val view: ConfigurationTabView,
) : (Int, AssetMaskConfig) -> Unit {
    override fun invoke(position: Int, userImage: AssetMaskConfig) {
        view.scopeProvider.scope().launch {
            view.imageRepository.deleteImage(userImage.uri)

            var selectBefore = view.currentState.selectedIndex()

            val before = view.toRealPosition(selectBefore)
            // Example: with the selection at real position 5, deleting position 3 gives
            // select(selectBefore - 1), while deleting position 7 leaves the selection unchanged.
            if (before == position) {
                view.currentState.select(0)
            } else if (before > position) {
                view.currentState.select(selectBefore - 1)
            }


            view.onMaskChanged(view.currentState.selectedMask())
            view.logger.trace("onDelete selectBefore: $selectBefore after: ${view.currentState.selectedIndex()}")
        }
    }
}
