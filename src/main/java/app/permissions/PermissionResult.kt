/*
 * Wraps the list of permissions answered by one request flow.
 */
package app.permissions

data class PermissionResult(val permissions: List<Permission>)
