/*
 * One permission's name, status and request origin, plus derived grant flags.
 */
package app.permissions

data class Permission(val name: String, val status: PermissionStatus, val wasRequested: Boolean) {
    val granted: Boolean = status == PermissionStatus.GRANTED
    val notGranted: Boolean = status != PermissionStatus.GRANTED
}
