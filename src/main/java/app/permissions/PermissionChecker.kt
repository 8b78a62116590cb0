/*
 * Maps a permission's runtime state to a PermissionStatus, using a stored preference flag to tell
 * a never-asked permission from a denied one. resolveStatus checks the system grant first, then
 * the flag, then Android's rationale hint. DefaultPermissionChecker is a stand-alone checker that
 * uses the interface's preference lookup.
 */
package app.permissions

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

interface PermissionChecker : PreferenceChecker {
    companion object {
        val initialCode = 0
    }

    object PermissionStatusResolver {
        fun resolveStatus(
            permissionChecker: PermissionChecker,
            activity: Activity,
            permission: String
        ): PermissionStatus {
            return if (ContextCompat.checkSelfPermission(
                    activity,
                    permission
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                PermissionStatus.GRANTED
            } else if (!permissionChecker.hasStoredPermission(activity, permission)) {
                PermissionStatus.NOT_ASKED
            } else if (!permissionChecker.hasStoredPermission(
                    activity,
                    permission
                ) || ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    permission
                )
            ) {
                // Reached only when the name is stored: if a rationale should be shown, it was
                // denied once and can be asked again; otherwise, as after never-ask-again, it is
                // DENIED_FOREVER.
                PermissionStatus.DENIED
            } else {
                PermissionStatus.DENIED_FOREVER
            }
        }
    }

    object DefaultPermissionChecker: PermissionChecker {
        override fun hasStoredPermission(context: Context, key: String): Boolean {
            return super.hasStoredPermission(context, key)
        }
    }
}
