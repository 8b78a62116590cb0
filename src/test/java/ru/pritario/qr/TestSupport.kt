/*
 * Helpers shared by the Robolectric tests: idle and waitFor move the paused main looper along
 * while background threads finish. top reads the screen container, and qrBitmap and qrFrame encode
 * text with ZXing into image or luminance input for the scanners.
 */
package ru.pritario.qr

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper (advancing its clock) while background work (Room, IO dispatchers) finishes. */
fun idle(rounds: Int = 10) = repeat(rounds) {
    // idleFor advances the looper clock 100 ms and runs the tasks that are due; the real sleep
    // gives other threads time to post. Ten rounds advance one simulated second.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    Thread.sleep(30)
}

/** Idles until [value] gives a non-null result (or fails after about five seconds). */
fun <T : Any> waitFor(value: () -> T?): T {
    // Each poll advances the looper 100 ms; the first non-null value is returned, with one last
    // check before failing.
    repeat(100) { value()?.let { return it }; idle(1) }
    return value() ?: throw AssertionError("condition not reached")
}

/** The fragment shown in the activity's screen container. */
fun FragmentActivity.top(): Fragment? = supportFragmentManager.findFragmentById(R.id.container)

/** A QR code of [text] as a bitmap (black on white), for image imports. */
fun qrBitmap(text: String, size: Int = 240): Bitmap {
    val m = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
    // The matrix is indexed [x, y], so pixel index it maps to x = it % size and y = it / size, the
    // row-major order createBitmap expects.
    return Bitmap.createBitmap(IntArray(size * size) { if (m[it % size, it / size]) Color.BLACK else Color.WHITE }, size, size, Bitmap.Config.ARGB_8888)
}

/** A QR code of [text] as a camera frame's luminance plane (Y of NV21), for the scanner stand-in. */
fun qrFrame(text: String, size: Int = 240): ByteArray {
    val m = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
    // 0 is a dark luminance and -1 is the byte 0xFF, full brightness.
    return ByteArray(size * size) { if (m[it % size, it / size]) 0 else -1 }
}
