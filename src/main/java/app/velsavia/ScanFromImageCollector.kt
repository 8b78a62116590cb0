/*
 * Reacts to the storage permission result: if read access is granted, it opens the fragment's
 * image picker for any image type, otherwise it shows a storage-permission error toast.
 */
package app.velsavia

import android.Manifest
import app.permissions.isGranted as isPermissionGranted
import app.permissions.PermissionResult
import app.toast.ToastHelper
import kotlinx.coroutines.flow.FlowCollector
import ru.pritario.qr.R

internal class ScanFromImageCollector(private val fragment: VelsaViaFragment) :
    FlowCollector<PermissionResult> {
    override suspend fun emit(value: PermissionResult) {
        if (value.isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // The launcher is set in onViewCreated, so before that this safe call launches
            // nothing.
            fragment.imagePickerLauncher?.launch("image/*")
        } else {
            ToastHelper.show(fragment.requireContext(), R.string.error_storage_permissions)
        }
    }
}
