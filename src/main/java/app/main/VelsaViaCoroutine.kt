package app.main

import android.Manifest
import app.permissions.FragmentPermissionSource
import app.permissions.PermissionFlowImpl

// Requests the camera permission before opening the scan-it screen
internal suspend fun velsaViaCoroutine(fragment: MainFragment) {
    // Uses the same camera permission flow as scanning but ends at the scan-it screen.
    PermissionFlowImpl(FragmentPermissionSource(fragment.childFragmentManager))
        .requestPermissions(Manifest.permission.CAMERA).collect(VelsaViaCollector(fragment))
}
