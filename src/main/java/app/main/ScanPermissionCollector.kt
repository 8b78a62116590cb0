/*
 * Acts on each camera permission result: if it is granted, it pushes the Scan screen onto the
 * fragment's router. Otherwise it shows the camera permission error toast.
 */
package app.main

import android.Manifest
import app.permissions.PermissionResult
import app.permissions.isGranted
import app.toast.ToastHelper
import kotlinx.coroutines.flow.FlowCollector
import ru.pritario.qr.R
import ru.pritario.qr.presentation.Screens

internal class ScanPermissionCollector(private val fragment: MainFragment) :
    FlowCollector<PermissionResult> {
    override suspend fun emit(value: PermissionResult) {
        // Only the CAMERA entry of the result decides which branch runs.
        if (value.isGranted(Manifest.permission.CAMERA)) {
            app.billing.pushScreens(fragment.router, Screens.Scan())
        } else {
            ToastHelper.showError(fragment.requireContext(), R.string.error_camera_permissions)
        }
    }
}
