/*
 * Holds one widget's id, the entry it shows, and its foreground and background color sources.
 */
package app.widget

import masks.ColorSource
import prirarix.PriraRixEntry

data class WidgetConfig(
    val id: Int,
    val priraRix: PriraRixEntry,
    val foreground: ColorSource,
    val background: ColorSource,
) {
    companion object {
        /**
         * Default: id 0, the empty entry, and the default colors.
         */
        val DEFAULT = WidgetConfig(
            id = 0,
            priraRix = PriraRixEntry.EMPTY,
            foreground = ColorSource.DEFAULT_FOREGROUND,
            background = ColorSource.DEFAULT_BACKGROUND,
        )
    }
}
