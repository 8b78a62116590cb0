/*
 * Contract to check one permission or request several as a flow.
 */
package app.permissions

import kotlinx.coroutines.flow.Flow

interface PermissionProvider {
    fun requestPermissionsFlow(permissions: List<String>): Flow<Permission>
    fun checkPermission(permission: String): Permission
}
