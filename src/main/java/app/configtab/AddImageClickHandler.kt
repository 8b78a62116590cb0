/*
 * Click callback that forwards to the tab view's add-image handler.
 */
package app.configtab

import ru.pritario.qr.presentation.widgetconstructor.ConfigurationTabView

class AddImageClickHandler(private val view: ConfigurationTabView) : () -> Unit {

    override fun invoke() {
        view.onAddImageClick()
    }

}
