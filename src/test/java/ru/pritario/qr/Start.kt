/*
 * Launches one activity with an intent built from system properties, idles the main looper,
 * renders the window to a PNG file and prints a summary. The intent starts as the launcher or
 * named activity, then optional data and typed extras are added in turn. The output file goes
 * under build.dir, or "target" when that property is unset.
 */
package ru.pritario.qr

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app under Robolectric (not a test: run it by name, see README): App from the manifest, the launcher
 * activity or -Dstart.activity, with an optional -Dstart.data URI and -Dstart.extras (k=v,...; 5L long, 5 int,
 * true/false boolean, else string), resumed; its window is drawn into target/start-<Activity>.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Start {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val name = System.getProperty("start.activity").orEmpty()
        // A name starting with "." is prefixed with the package name, so ".MainActivity" becomes
        // the package name followed by ".MainActivity".
        val intent = if (name.isBlank()) app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        else Intent().setClassName(app, if (name.startsWith(".")) app.packageName + name else name)
        System.getProperty("start.data")?.takeIf { it.isNotBlank() }?.let {
            // Data turns the launch into a VIEW intent and drops the launcher category.
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(it)).removeCategory(Intent.CATEGORY_LAUNCHER)
        }
        // Entries without "=" are skipped, and limit 2 keeps later "=" signs in the value, so
        // "a=b=c" puts "b=c" under "a".
        System.getProperty("start.extras").orEmpty().split(',').filter { '=' in it }.forEach {
            val (k, v) = it.split('=', limit = 2)
            when {
                // The order of the checks sets the type: "5L" is a Long, "5" an Int, "true" a
                // Boolean; "L" alone or "5.0" stays a String.
                v.endsWith("L") && v.dropLast(1).toLongOrNull() != null -> intent.putExtra(k, v.dropLast(1).toLong())
                v.toIntOrNull() != null -> intent.putExtra(k, v.toInt())
                v == "true" || v == "false" -> intent.putExtra(k, v.toBoolean())
                else -> intent.putExtra(k, v)
            }
        }
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        // Ten rounds with real sleeps give background work time to post its results to the main
        // thread.
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val out = File(System.getProperty("build.dir", "target"), "start-${cls.simpleName}.png")
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Null when the activity is not a FragmentActivity.
        val fragments = (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.map { it.javaClass.name }
        println("started ${cls.name} with $intent ${intent.extras ?: ""}; fragments: $fragments; window: $out")
    }
}
