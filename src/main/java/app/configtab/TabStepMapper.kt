/*
 * Shifts an index by one when the current step is 2: down for kind 0, up for any other kind. For
 * example, index 3 becomes 2 or 4.
 */
package app.configtab

import ru.pritario.qr.presentation.widgetconstructor.ConfigurationTabView

class TabStepMapper(
    private val view: ConfigurationTabView,
    private val kind: Int
) : (Int) -> Int {
    override fun invoke(index: Int): Int = when (kind) {
        0 -> if (view.currentState.step == 2) index - 1 else index
        else -> if (view.currentState.step == 2) index + 1 else index
    }
}
