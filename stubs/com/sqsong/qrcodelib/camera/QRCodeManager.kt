// Stand-in for the camera scanner library com.sqsong.qrcodelib (QRCodeManager and QRCodeDecodeCallback; not served).
// There is no camera on this host: a run hands in a frame's luminance (Y) plane, as a camera preview would, and the
// frame is decoded with ZXing. One result is reported per arming (onResume arms, a hit or onPause disarms).
package com.sqsong.qrcodelib.camera

import android.content.Context
import android.os.Handler
import android.view.SurfaceHolder
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.Result
import com.google.zxing.ResultPoint
import com.google.zxing.ResultPointCallback
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader

interface QRCodeDecodeCallback {
    fun foundPossibleResultPoint(point: ResultPoint)
    fun onDecodeSuccess(result: Result)
}

class QRCodeManager(context: Context, private val callback: QRCodeDecodeCallback) {
    private val mainHandler = Handler(context.mainLooper)

    @Volatile
    private var armed = false

    fun onResume(holder: SurfaceHolder) {
        armed = true
    }

    fun onPause(holder: SurfaceHolder) {
        armed = false
    }

    /**
     * Decodes one frame: [yuv] starts with the width*height luminance bytes (NV21 preview frames do).
     * Returns true when a code was found; the callback then hears of it on the main thread.
     */
    fun decodeFrame(yuv: ByteArray, width: Int, height: Int): Boolean {
        if (!armed) return false
        val source = PlanarYUVLuminanceSource(yuv, width, height, 0, 0, width, height, false)
        val hints = mapOf(DecodeHintType.NEED_RESULT_POINT_CALLBACK to ResultPointCallback { point ->
            mainHandler.post { callback.foundPossibleResultPoint(point) }
        })
        val result = try {
            QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source)), hints)
        } catch (e: ReaderException) {
            return false
        }
        synchronized(this) {
            if (!armed) return false
            armed = false
        }
        mainHandler.post { callback.onDecodeSuccess(result) }
        return true
    }
}
