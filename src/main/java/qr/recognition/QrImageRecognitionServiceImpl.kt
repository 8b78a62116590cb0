/*
 * Reads a QR code from the image behind a Uri and returns its text, working on the IO dispatcher.
 * The bitmap becomes an ARGB pixel array, then ZXing luminance, binarizer and QR reader stages
 * decode it, and any failure surfaces as a thrown exception.
 */
package qr.recognition

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import app.coroutine.scope.DispatcherProvider
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import image.getBitmap
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory

class QrImageRecognitionServiceImpl(
    private val context: Context,
    private val dispatcher: DispatcherProvider,
) : RecognitionService {

    private val log = LoggerFactory.getLogger(QrImageRecognitionServiceImpl::class.java.simpleName)

    override suspend fun recognition(uri: Uri): String {
        return withContext(dispatcher.io) {
            val bitmap = getBitmap(context, uri)
            // The ARGB_8888 copy makes getPixels yield packed ARGB ints, the layout
            // RGBLuminanceSource reads; a 640x480 image fills 307,200 entries.
            val bitmapFirst = bitmap.copy(Bitmap.Config.ARGB_8888, true)
            val pixels = IntArray(bitmapFirst.width * bitmapFirst.height)
            bitmapFirst.getPixels(
                pixels,
                0,
                bitmapFirst.width,
                0,
                0,
                bitmapFirst.width,
                bitmapFirst.height
            )
            val source = RGBLuminanceSource(bitmapFirst.width, bitmapFirst.height, pixels)
            val hybridBinarizer = HybridBinarizer(source)
            val binaryBitmap = BinaryBitmap(hybridBinarizer)
            // Null hints use default decoding; decode throws NotFoundException, ChecksumException
            // or FormatException when no readable code is found.
            val decode = QRCodeReader().decode(binaryBitmap, null)
            if (decode.barcodeFormat == BarcodeFormat.QR_CODE) {
                decode.text
            } else {
                throw NotFoundException.getNotFoundInstance()
            }
        }
    }
}
