/*
 * Pairs a PriraRix entry with a foreground and background color source. The default pairing is
 * built from ColorSource's predefined defaults.
 */
package app.configtab

import prirarix.PriraRixEntry
import masks.ColorSource

data class QrConfigVO(val priraRix: PriraRixEntry, val config: QrConfig) {

    data class QrConfig(val foreground: ColorSource, val background: ColorSource)

    companion object {
        val DEFAULT_CONFIG = QrConfig(
            foreground = ColorSource.DEFAULT_FOREGROUND,
            background = ColorSource.DEFAULT_BACKGROUND
        )
    }
}
