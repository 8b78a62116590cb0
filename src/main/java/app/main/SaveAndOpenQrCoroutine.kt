/*
 * Logs a main_screen_save_qr event with the body, its source and the next index, then saves the
 * body through the fragment's service.
 */
package app.main

import analytics.Analytics
import app.analytics.Event
import app.billing.ParamsLogger

// Logs the save event, then stores the QR
internal suspend fun saveAndOpenQr(from: String, body: String, fragment: MainFragment) {
    // The index is one-based, so 3 entries give 4.
    val index = fragment.qrList.size + 1
    val params = ParamsLogger(5, null)
    params.put("body", body, true)
    params.put("from", from, true)
    params.put("index", index, true)
    Analytics.tracker().trackEvent(Event("main_screen_save_qr", null, params.params))
    fragment.priraRixService.saveQr(body)
}
