/*
 * Permission screen: each debounced tap starts a camera request flow in the view's lifecycle
 * scope. Each result then either replaces this screen with the scanner or shows a toast.
 */
package velsavia

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.billing.replaceScreens
import app.click.setDebouncedClickListener
import app.permissions.FragmentPermissionSource
import app.permissions.PermissionFlowImpl
import app.permissions.isGranted
import app.toast.ToastHelper
import kotlinx.coroutines.launch
import ru.pritario.qr.App
import ru.pritario.qr.R
import ru.pritario.qr.databinding.FragmentVelsaViaPermissionsBinding
import ru.pritario.qr.presentation.Screens

/**
 * Asks for the camera; once granted the scanner replaces this screen, a refusal shows a toast.
 */
class VelsaViaPermissionsFragment : Fragment(R.layout.fragment_scan_it_permissions) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Debounced, so a double tap does not start two requests.
        FragmentVelsaViaPermissionsBinding.bind(view).permissions.setDebouncedClickListener {
            // Tied to the view lifecycle, so the collection stops when the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                // The request is made through the child fragment manager, so it belongs to this
                // fragment.
                PermissionFlowImpl(FragmentPermissionSource(childFragmentManager))
                    .requestPermissions(Manifest.permission.CAMERA)
                    .collect { result ->
                        if (result.isGranted(Manifest.permission.CAMERA)) {
                            // The router call replaces the screens instead of pushing a new one,
                            // so Back does not return here.
                            App.instance.router.replaceScreens(Screens.VelsaVia(false))
                        } else {
                            ToastHelper.show(requireContext(), R.string.error_camera_permissions)
                        }
                    }
            }
        }
    }
}
