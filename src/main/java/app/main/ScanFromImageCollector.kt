/*
 * Acts on the storage permission result: if READ_EXTERNAL_STORAGE is granted, it opens the image
 * picker. Otherwise it shows an error toast.
 */
package app.main

import android.Manifest
import app.permissions.PermissionResult
import app.permissions.isGranted
import app.toast.ToastHelper
import kotlinx.coroutines.flow.FlowCollector
import ru.pritario.qr.R

internal class ScanFromImageCollector(private val fragment: MainFragment) :
    FlowCollector<PermissionResult> {
    override suspend fun emit(value: PermissionResult) {
        if (value.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // Limits the picker to images.
            fragment.imagePicker.launch("image/*")
        } else {
            // requireContext throws if the fragment is no longer attached when the result arrives.
            ToastHelper.showError(fragment.requireContext(), R.string.error_storage_permissions)
        }
    }
}
