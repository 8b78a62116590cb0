/*
 * Handles a tap on a history row by pushing that entry's detail screen, keyed by its id, onto the
 * history fragment's navigator.
 */
package app.velsavia

import app.billing.pushScreens
import prirarix.PriraRixEntry
import ru.pritario.qr.presentation.Screens.QrCodeHistoryDetail

internal class QrHistoryClickHandler(private val fragment: VelsaViaHistoryFragment) :
    (PriraRixEntry) -> Unit {
    override fun invoke(qr: PriraRixEntry) {
        fragment.navigator.pushScreens(QrCodeHistoryDetail(qr.id))
    }
}
