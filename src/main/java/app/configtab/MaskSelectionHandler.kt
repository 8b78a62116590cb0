/*
 * Selects the mask at real position index, reports it to the view, and redraws the previously
 * selected and newly selected adapter positions.
 */
package app.configtab

import masks.ColorSource
import ru.pritario.qr.presentation.widgetconstructor.ConfigurationTabView

internal class MaskSelectionHandler(
    private val view: ConfigurationTabView,
) : (Int, ColorSource) -> Unit {
    override fun invoke(index: Int, mask: ColorSource) {
        // This is read before select() changes the state, so the old row can still be redrawn.
        val prevRealPosition = view.selectedRealPosition()
        view.currentState.select(view.fromRealPosition(index))
        view.onMaskChanged(mask)
        view.maskAdapter.notifyChanged(prevRealPosition, EmptyStringMapper)
        view.maskAdapter.notifyChanged(index, EmptyStringMapperAlt)
    }
}
