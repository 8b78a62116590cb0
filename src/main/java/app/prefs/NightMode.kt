/*
 * Lists three night-mode settings, each built with a text label.
 */
package app.prefs

enum class NightMode(
    value: String
) {

    NIGHT_AUTO(value = "auto"),
    NIGHT_NEVER(value = "never"),
    NIGHT_ALWAYS(value = "always")
}
