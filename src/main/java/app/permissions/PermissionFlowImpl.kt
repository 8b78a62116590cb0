/*
 * Requests a set of permissions as a cold flow that emits one PermissionResult. Current statuses
 * are checked first. Only those not granted go through the provider's request flow, whose answers
 * are folded into a list and followed by the granted ones.
 */
package app.permissions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.fold

class PermissionFlowImpl(val provider: PermissionProviderHolder) :
    PermissionFlow {
    private suspend fun Flow<Permission>.aggregatePermissions(initialList: List<Permission>): PermissionResult {
        val list = fold(PermissionResult(emptyList())) { acc, it ->
            PermissionResult(permissions = acc.permissions.plus(element = it))
        }
        // fold returns only when the provider's flow completes; for example, with A granted and B
        // asked, the result is [B, A].
        return PermissionResult(permissions = list.permissions.plus(initialList))
    }

    override fun requestPermissions(vararg permissions: String): Flow<PermissionResult> {
        return flow {
            val permissionsResult: List<Permission> = permissions.map { permission ->
                provider.getPermissionProvider().checkPermission(permission)
            }
            val (notGranted: List<Permission>, granted: List<Permission>) = permissionsResult.partition { it.notGranted }
            val result = if (notGranted.isEmpty()) {
                PermissionResult(granted)
            } else {
                provider
                    .getPermissionProvider()
                    .requestPermissionsFlow(notGranted.map { it.name })
                    .aggregatePermissions(granted)
            }
            emit(result)
        }
    }
}
