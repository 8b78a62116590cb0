/*
 * Scan screen that turns a QR result into a saved history entry and opens its detail. Camera
 * results arrive through onScanResult, and picked images arrive through decodeImage. Both paths
 * end in saveAndOpenQr, which stores the text first and then navigates with the new item's id. The
 * scan-image button asks for storage permission, and ScanFromImageCollector then launches
 * imagePickerLauncher, whose results go to a CallbackHandler built with this fragment. The view
 * binding exists only between onViewCreated and onDestroyView.
 */
package app.velsavia

import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.billing.pushScreens
import app.billing.replaceScreens
import app.billing2.CallbackHandler
import app.click.setDebouncedClickListener
import app.coroutine.scope.DispatcherProvider
import app.permissions.FragmentPermissionSource
import app.permissions.PermissionFlowImpl
import kotlinx.coroutines.launch
import navigation.Router
import qr.recognition.RecognitionService
import ru.pritario.qr.App
import ru.pritario.qr.R
import ru.pritario.qr.databinding.FragmentVelsaViaBinding
import ru.pritario.qr.presentation.Screens.QrCodeHistoryDetail
import ru.pritario.qr.presentation.Screens.VelsaViaHistory
import com.google.zxing.Result as ScanResult

class VelsaViaFragment : QrScanFragment() {

    /**
     * Only the decoded text of the result is used.
     */
    override fun onScanResult(result: ScanResult) {
        saveAndOpenQr(result.text)
    }

    private val navigator: Router = App.instance.router
    private val historyRepository = App.instance.historyRepository
    private val dispatchers: DispatcherProvider by lazy(AppDispatchersProvider)
    private val scope: DispatcherProvider
        get() = dispatchers
    private val qrDecoder: RecognitionService = App.instance.recognitionService

    /**
     * Saving happens before navigation because the detail screen needs the id that saveQr returns.
     */
    private fun saveAndOpenQr(text: String) {
        scope.scope().launch {
            val item = historyRepository.saveQr(text)
            // If ARG_WITH_BACK_NAVIGATION is true, the detail replaces this screen. If it is
            // false, the key is missing, or there are no arguments, the detail is pushed on top.
            when (arguments?.getBoolean(ARG_WITH_BACK_NAVIGATION, false) == true) {
                true -> navigator.replaceScreens(QrCodeHistoryDetail(item.id))
                false -> navigator.pushScreens(QrCodeHistoryDetail(item.id))
            }
        }
    }

    /**
     * This is null outside the view's lifetime, which is why the safe calls are used below.
     */
    private var binding: FragmentVelsaViaBinding? = null

    private val exceptionHandler: VelsaViaExceptionHandler = VelsaViaExceptionHandler(this)

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is inflated on its own and added into the container. If no container is
        // found, the listeners are still set but the layout is never attached.
        binding = FragmentVelsaViaBinding.inflate(layoutInflater)
        val rootContainer = view.findViewById<ViewGroup>(R.id.container)
        rootContainer?.addView(binding?.root)
        binding?.history?.setDebouncedClickListener {
            navigator.pushScreens(VelsaViaHistory())
        }
        binding?.scanImage?.setDebouncedClickListener {
            // A new permission request is built for each tap on the child fragment manager, and
            // its result is handed to the collector.
            scope.scope().launch {
                val permissionSource = FragmentPermissionSource(childFragmentManager)
                val permissionFlow = PermissionFlowImpl(permissionSource).requestPermissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                )
                permissionFlow.collect(ScanFromImageCollector(this@VelsaViaFragment))
            }
        }
        // Registration happens here, so imagePickerLauncher stays null until the view has been
        // created.
        imagePickerLauncher = registerForActivityResult(ActivityResultContracts.GetContent(), CallbackHandler(this))
    }

    internal var imagePickerLauncher: ActivityResultLauncher<String>? = null

    /**
     * A null uri throws at the !!, and this, like any recognition failure, reaches
     * exceptionHandler's toast. The save step runs in its own coroutine, outside that handler.
     */
    fun decodeImage(uri: Uri?) {
        lifecycleScope.launch(exceptionHandler) {
            val content = qrDecoder.recognition(uri!!)
            saveAndOpenQr(content)
        }
    }

    companion object {
        /**
         * Argument key read by saveAndOpenQr to choose replacing over pushing.
         */
        const val ARG_WITH_BACK_NAVIGATION = "arg_with_back_navigation"
    }
}
