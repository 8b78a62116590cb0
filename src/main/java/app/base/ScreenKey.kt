package app.base

/** A screen's analytics key: its name is the event sent when the screen is shown. */
class ScreenKey(val name: String)
