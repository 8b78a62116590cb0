/*
 * Requests storage read permission for the widget configuration screen, then opens the activity's
 * image picker or shows a toast. The request goes through a permission source built on the
 * activity's fragment manager. The resulting flow is collected by a collector that holds the same
 * activity and handles each result it receives.
 */
package app.configtab

import android.Manifest
import app.permissions.isGranted as isPermissionGranted
import kotlinx.coroutines.flow.FlowCollector
import app.permissions.FragmentPermissionSource
import app.permissions.PermissionFlowImpl
import app.permissions.PermissionResult
import app.toast.ToastHelper
import ru.pritario.qr.R
import ru.pritario.qr.presentation.widgetconstructor.QrWidgetConfigurationActivity

object AddImageClickCoroutine {
    suspend fun addImageClick(activity: QrWidgetConfigurationActivity) {
        val permissionFlow = PermissionFlowImpl(
            FragmentPermissionSource(activity.supportFragmentManager)
        ).requestPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)

        permissionFlow.collect(PermissionCollector(activity))
    }

    class PermissionCollector(val activity: QrWidgetConfigurationActivity) :
        FlowCollector<PermissionResult> {
        override suspend fun emit(value: PermissionResult) {
            if (value.isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // Nothing is launched when imagePicker is null; the filter accepts any image type.
                activity.imagePicker?.launch("image/*")
            } else {
                ToastHelper.show(activity, R.string.error_storage_permissions)
            }
        }

    }
}
