package app.widget

/** A tap on widget id at clickTime (ms since the epoch). */
data class ClickAction(val id: Int, val clickTime: Long)
