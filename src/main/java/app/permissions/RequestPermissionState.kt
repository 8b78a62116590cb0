/*
 * Accumulated request results; findRequestedPermissions keeps those whose names were asked, in
 * stored order, duplicates included.
 */
package app.permissions

data class RequestPermissionState(val requestedPermissions: List<Permission> = listOf()) {
    fun findRequestedPermissions(permissionsRequested: List<String>): List<Permission> {
        return requestedPermissions.filter { permissionsRequested.contains(it.name) }
    }
}
