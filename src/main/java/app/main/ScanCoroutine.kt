package app.main

import android.Manifest
import app.permissions.FragmentPermissionSource
import app.permissions.PermissionFlowImpl

// Requests the camera permission before opening the scanner
internal suspend fun scanCoroutine(fragment: MainFragment) {
    // Permission dialogs go through the child fragment manager, and the scanner opens only after a
    // grant.
    PermissionFlowImpl(FragmentPermissionSource(fragment.childFragmentManager))
        .requestPermissions(Manifest.permission.CAMERA).collect(ScanPermissionCollector(fragment))
}
