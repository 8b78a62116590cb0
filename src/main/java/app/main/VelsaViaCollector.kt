/*
 * Acts on the camera permission result: if it is granted and the fragment has a current QR, it
 * pushes Screens.VelsaVia(true). If it is denied, it shows the camera error toast.
 */
package app.main

import android.Manifest
import app.permissions.PermissionResult
import app.permissions.isGranted
import app.toast.ToastHelper
import kotlinx.coroutines.flow.FlowCollector
import ru.pritario.qr.R
import ru.pritario.qr.presentation.Screens

internal class VelsaViaCollector(private val fragment: MainFragment) :
    FlowCollector<PermissionResult> {
    override suspend fun emit(value: PermissionResult) {
        if (value.isGranted(Manifest.permission.CAMERA)) {
            // If the permission is granted but currentQr is null, nothing happens and no message
            // is shown.
            if (fragment.currentQr != null) {
                app.billing.pushScreens(fragment.router, Screens.VelsaVia(true))
            }
        } else {
            ToastHelper.showError(fragment.requireContext(), R.string.error_camera_permissions)
        }
    }
}
