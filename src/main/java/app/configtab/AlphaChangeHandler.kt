/*
 * Callback that forwards each alpha value it receives to the configuration tab view.
 */
package app.configtab

import ru.pritario.qr.presentation.widgetconstructor.ConfigurationTabView

class AlphaChangeHandler(private val view: ConfigurationTabView) : (Int) -> Unit {

    override fun invoke(alpha: Int) {
        view.onAlphaChanged(alpha)
    }

}
