/*
 * Requests READ_EXTERNAL_STORAGE through the fragment's child fragment manager and passes each
 * permission result to ScanFromImageCollector, suspending until the flow completes.
 */
package app.main

import android.Manifest
import app.permissions.FragmentPermissionSource
import app.permissions.PermissionFlowImpl

internal suspend fun scanFromImageCoroutine(fragment: MainFragment) {
    PermissionFlowImpl(FragmentPermissionSource(fragment.childFragmentManager))
        .requestPermissions(Manifest.permission.READ_EXTERNAL_STORAGE).collect(ScanFromImageCollector(fragment))
}
