/*
 * Saves a non-null scan result with the source "scan" and then refreshes every QR widget; a null
 * result does nothing.
 */
package app.main

import ru.pritario.qr.presentation.widget.QrWidgetProvider

// Saves a scanned result and refreshes the widgets
internal class ScanResultHandler(private val fragment: MainFragment) : (String?) -> Unit {
    override fun invoke(result: String?) {
        result?.let {
            fragment.saveQr(it, "scan")
            QrWidgetProvider.updateAllWidgets(
                fragment.requireContext()
            )
        }
    }
}
