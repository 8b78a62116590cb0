/*
 * Permission states, each flagged for whether a new request can be made.
 */
package app.permissions

enum class PermissionStatus(val canBeRequested: Boolean) {
    GRANTED(canBeRequested = false),
    NOT_ASKED(canBeRequested = true),
    DENIED(canBeRequested = true),
    DENIED_FOREVER(canBeRequested = false)
}
