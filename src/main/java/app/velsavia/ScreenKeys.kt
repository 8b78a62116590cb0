/*
 * Holds ScreenKey constants; each name is the event sent when its screen is shown.
 */
package app.velsavia

import app.base.ScreenKey

object QrScreens {
    val detailScreen = ScreenKey("qr_detail_screen")
}

object ScreenKeys {
    val velsaViaHistoryScreen = ScreenKey("scan_history_screen")
}
