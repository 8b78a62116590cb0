/*
 * isGranted needs a granted entry with that exact name; an absent permission gives false.
 */
package app.permissions

import kotlinx.coroutines.flow.Flow

interface PermissionFlow {
    fun requestPermissions(vararg permissions: String): Flow<PermissionResult>
}

fun PermissionResult.isGranted(permission: String): Boolean =
    permissions.any { it.name == permission && it.granted }
