/*
 * Checks how the widget providers draw a QR code from the WidgetConfig entries in app.widgetStore,
 * and how they react to taps. Widgets are created through the shadow AppWidgetManager; the drawn
 * bitmap is read back from the widget's image view and decoded with ZXing. styled tells the
 * configured look apart from the plain one by looking for a strongly red pixel. Configurations
 * must be stored before updateAllWidgets is called, followed by an idle for the drawing to finish.
 */
package ru.pritario.qr

import android.app.AlarmManager
import android.appwidget.AppWidgetManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.ImageView
import app.widget.WidgetConfig
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import masks.ColorItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import prirarix.PriraRixEntry
import ru.pritario.qr.presentation.widget.QrWidgetProvider
import ru.pritario.qr.presentation.widget.QrWidgetProviderSecond

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WidgetTest {
    private val app get() = App.instance
    private val widgets get() = shadowOf(AppWidgetManager.getInstance(app))

    private fun create(provider: Class<out QrWidgetProvider> = QrWidgetProvider::class.java) = widgets.createWidget(provider, R.layout.widget_qr)
    /**
     * Entry id 7 is what a double tap later passes on as the qrId extra.
     */
    private fun config(id: Int, body: String) = WidgetConfig(id, PriraRixEntry(7, body, "", 0), ColorItem("#ff0000"), ColorItem("#ffffff"))
    private fun image(id: Int) = widgets.getViewFor(id).findViewById<ImageView>(R.id.qr_image)
    private fun pixels(id: Int): Pair<Bitmap, IntArray> = (image(id).drawable as BitmapDrawable).bitmap.let { b ->
        b to IntArray(b.width * b.height).also { b.getPixels(it, 0, b.width, 0, 0, b.width, b.height) }
    }
    /**
     * Throws NotFoundException when the image holds no readable code.
     */
    private fun decode(id: Int): String = pixels(id).let { (b, px) ->
        MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(b.width, b.height, px)))).text
    }
    /**
     * True when some pixel has red above 200 and green below 80, which the configured foreground
     * gives and plain black on white does not.
     */
    private fun styled(id: Int) = pixels(id).second.any { Color.red(it) > 200 && Color.green(it) < 80 }

    /** updateAllWidgets draws the widgets of both providers from their stored configurations. */
    @Test fun widgetsDrawnFromStoredConfiguration() {
        val first = create()
        val second = create(QrWidgetProviderSecond::class.java)
        // Configurations for both providers are stored before a single update call.
        app.widgetStore.saveWidgets(listOf(config(first, "https://example.com/one"), config(second, "second code")))
        QrWidgetProvider.updateAllWidgets(app); idle()
        assertEquals("https://example.com/one", decode(first))
        assertEquals("second code", decode(second))
        assertTrue(styled(first) && styled(second))
    }

    /** Without a stored configuration the default look; a stored empty or too long code still draws (nothing to scan). */
    @Test fun widgetWithoutConfigurationShowsDefault() {
        val plain = create()
        // An unconfigured widget draws the default code, which decodes to "test page".
        assertEquals("test page", decode(plain))
        assertFalse(styled(plain))
        val empty = create()
        val tooLong = create()
        app.widgetStore.upsertWidget(config(empty, ""))
        // 8000 characters exceed what any QR code can hold.
        app.widgetStore.upsertWidget(config(tooLong, "x".repeat(8000)))
        QrWidgetProvider.updateAllWidgets(app); idle()
        assertThrows(NotFoundException::class.java) { decode(empty) }
        assertThrows(NotFoundException::class.java) { decode(tooLong) }
    }

    /** A tap shows the plain look until the alarm restores the styled one; a double tap opens the app on the code. */
    @Test fun tapsOnWidget() {
        val id = create()
        app.widgetStore.upsertWidget(config(id, "https://example.com/tap"))
        QrWidgetProvider.updateAllWidgets(app); idle()
        // A tap is recorded in the widget store's clicks and switches to the plain look while the
        // code stays the same.
        image(id).performClick(); idle()
        assertEquals(listOf(id), app.widgetStore.loadClicks().map { it.id })
        assertEquals("https://example.com/tap", decode(id))
        assertFalse(styled(id))
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val alarm = alarms.peekNextScheduledAlarm()!!
        Thread.sleep(2100)
        // fireAlarm delivers the scheduled alarm at once, which brings back the styled look.
        alarms.fireAlarm(alarm); idle()
        assertTrue(styled(id))
        // Two clicks in a row count as a double tap.
        image(id).performClick(); image(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component?.className)
        // The qrId extra carries the configured entry's id, 7.
        assertEquals(7L, started.getLongExtra("qrId", -1))
    }
}
