/*
 * Runs the camera scan screen. QRCodeManager decodes frames from the preview surface between
 * onResume and onPause, and it reports candidate points, which are drawn on the overlay, and
 * decoded results. A result that reaches a resumed fragment goes to onScanResult, which by default
 * stores the text as a fragment result and navigates back; readers unpack it with bodyReader.
 */
package app.velsavia

import android.os.Bundle
import android.view.SurfaceHolder
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.billing.back
import com.google.zxing.Result
import com.google.zxing.ResultPoint
import com.sqsong.qrcodelib.camera.QRCodeDecodeCallback
import com.sqsong.qrcodelib.camera.QRCodeManager
import com.sqsong.qrcodelib.view.QRCodeScanView
import ru.pritario.qr.App
import ru.pritario.qr.R
import ru.pritario.qr.databinding.FragmentQrcodeScanBinding

/**
 * The camera scan screen. By default the decoded text goes back to the previous screen as the
 * fragment result "scan_result_key"; subclasses override [onScanResult].
 */
open class QrScanFragment : Fragment(R.layout.fragment_qrcode_scan), QRCodeDecodeCallback {

    /** Kept reachable: the scanner decodes the frames handed to it here. */
    lateinit var qrCodeManager: QRCodeManager
    /**
     * Nullable and cleared in onDestroyView, since the fragment outlives its view and must not
     * keep it.
     */
    private var scanView: QRCodeScanView? = null
    private var surfaceHolder: SurfaceHolder? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentQrcodeScanBinding.bind(view)
        scanView = binding.qrscanView
        surfaceHolder = binding.surfaceView.holder
        qrCodeManager = QRCodeManager(requireContext(), this)
    }

    override fun onResume() {
        super.onResume()
        // Skipped when no view exists; the manager is created in onViewCreated, which runs before
        // onResume.
        surfaceHolder?.let { qrCodeManager.onResume(it) }
    }

    override fun onPause() {
        surfaceHolder?.let { qrCodeManager.onPause(it) }
        super.onPause()
    }

    override fun onDestroyView() {
        scanView = null
        surfaceHolder = null
        super.onDestroyView()
    }

    override fun foundPossibleResultPoint(point: ResultPoint) {
        scanView?.addPossibleResultPoint(point)
    }

    override fun onDecodeSuccess(result: Result) {
        // Results reported while the fragment is not resumed are dropped, so a hidden or paused
        // screen never navigates.
        if (isResumed) onScanResult(result)
    }

    open fun onScanResult(result: Result) {
        // Listeners registered on the parent fragment manager for SCAN_RESULT_KEY receive this
        // bundle.
        parentFragmentManager.setFragmentResult(SCAN_RESULT_KEY, bundleOf(KEY_BODY to result.text))
        App.instance.router.back()
    }

    class BodyExtractor : (Bundle) -> String {
        /**
         * A bundle without the body gives an empty string, never null.
         */
        override fun invoke(bundle: Bundle): String = bundle.getString(KEY_BODY) ?: ""
    }

    companion object {
        const val SCAN_RESULT_KEY = "scan_result_key"
        private const val KEY_BODY = "scan_body"

        @JvmField
        val bodyReader = BodyExtractor()
    }
}
