/*
 * Headless fragment that both checks permissions and runs the system request dialog, turning its
 * callback into a flow. Each request clears old entries for its names from the shared state, then
 * waits. The result callback marks each name as asked in preferences, resolves its status and
 * appends it to the state, which wakes the waiting flow.
 */
package app.permissions

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.take

class PermissionFragment : Fragment(), PermissionProvider, PreferenceChecker, PermissionChecker {
    val state: MutableStateFlow<RequestPermissionState> = MutableStateFlow(RequestPermissionState())

    /** The names of the last request, for a result that comes back without them. */
    private var requested: List<String> = emptyList()

    override fun requestPermissionsFlow(permissions: List<String>): Flow<Permission> {
        requested = permissions
        requestPermissions(permissions.toTypedArray(), 42)
        // Dropping earlier results for these names keeps stale entries from being counted by take
        // below.
        state.value = state.value.copy(
            requestedPermissions = state.value.requestedPermissions.filter { item ->
                permissions.fold(true) { acc, it ->
                    item.name != it && acc
                }
            }
        )
        // Each state change re-emits all matching entries, and take ends the flow after as many
        // items as names asked; two names answered in one callback finish it at once.
        return state
            .flatMapLatest { state ->
                val value = state.findRequestedPermissions(permissions).asFlow()
                value
            }
            .take(permissions.count())
    }

    override fun checkPermission(permission: String): Permission {
        val activity = requireActivity()
        return Permission(permission, PermissionChecker.PermissionStatusResolver.resolveStatus(this, activity, permission), false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the fragment, with its state and requested names, across configuration changes.
        retainInstance = true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // The flag marks a name as asked, letting resolveStatus tell NOT_ASKED from denied; names
        // filled from requested below are not stored here.
        permissions.forEach {
            val sharedPreferences = requireContext().getSharedPreferences("permission_pref", Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.putBoolean(it, true)
            editor.apply()
        }
        if (42 == requestCode) {
            // Results from the dialog are flagged wasRequested = true. An interrupted request
            // answers with empty arrays: then the names asked are resolved as they stand.
            val names = if (permissions.isEmpty()) requested.toTypedArray() else permissions
            val newList = names.fold(state.value.requestedPermissions, {list, it ->
                val permission =  Permission(it, PermissionChecker.PermissionStatusResolver.resolveStatus(this, requireActivity(), it), true)
                list.plus(permission)
            })
            state.value = state.value.copy(requestedPermissions = newList)
        }
    }
}
