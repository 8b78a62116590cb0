/*
 * Covers the debug screen (DebugFragment), reached from the main menu's debug item or a long press
 * on the logo. The tests seed widget configs, repository entries and content-resolver streams,
 * then press the debug screen's views and named buttons. They check the effects through the widget
 * store, the repositories, ShadowLog and the shadow notification manager. Log output is compared
 * only past a recorded count, so lines from earlier steps cannot match.
 */
package ru.pritario.qr

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.Button
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import app.main.MainFragment
import app.widget.WidgetConfig
import debug.DebugFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowPopupMenu
import ru.pritario.qr.presentation.widget.QrWidgetProvider
import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class DebugTest {
    private val app get() = App.instance

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
    /**
     * The popup's click listener is called directly with the debug item, so no popup view has to
     * be tapped.
     */
    private fun FragmentActivity.debugFromMenu(): DebugFragment {
        findViewById<View>(R.id.menu).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.debug)); idle()
        return waitFor { top() as? DebugFragment }
    }
    private fun DebugFragment.click(id: Int) { requireView().findViewById<View>(id).performClick(); idle() }
    /**
     * Buttons in buttonsContainer are found by their label; first throws if no button has that
     * text.
     */
    private fun DebugFragment.button(text: String) { buttonsContainer.children.first { (it as Button).text == text }.performClick(); idle() }
    /**
     * Drops the first n log entries so that only lines written after the snapshot are checked.
     */
    private fun logsSince(n: Int) = ShadowLog.getLogs().drop(n).map { it.msg }

    /** From the main menu: info, update widgets (live ones drawn), actualize (stale id dropped, code re-read); each returns to the main screen. */
    @Test fun debugScreenActsOnWidgetConfigs() {
        val entry = runBlocking { app.qrRepository.saveQr("https://example.org/new") }
        // createWidget registers a widget id with the shadow AppWidgetManager, so this id counts
        // as live.
        val live = shadowOf(AppWidgetManager.getInstance(app)).createWidget(QrWidgetProvider::class.java, R.layout.widget_qr)
        // An id 100 past the live one is never registered, so its config is stale.
        val gone = live + 100
        // The live config holds an outdated body, "old", so the later actualize step can be seen
        // re-reading the entry.
        app.widgetStore.saveWidgets(listOf(WidgetConfig.DEFAULT.copy(id = live, priraRix = entry.copy(body = "old")), WidgetConfig.DEFAULT.copy(id = gone, priraRix = entry)))
        val act = start()
        var f = act.debugFromMenu()
        // The info text counts every stored config, stale ones included.
        assertEquals("configs: 2", f.infoText.text.toString())
        val date = f.infoDate.text.toString()
        // Four lines, one of which contains today's date in yyyy-MM-dd form.
        assertTrue(date, date.lines().size == 4 && SimpleDateFormat("yyyy-MM-dd").format(Date()) in date)
        val n = ShadowLog.getLogs().size
        // Each debug action returns to the main screen.
        f.click(R.id.update_widgets)
        assertTrue(act.top() is MainFragment)
        // Rendering is logged per widget id, and only the live id may be drawn.
        val logs = waitFor { logsSince(n).takeIf { l -> l.any { it.endsWith("render $live") } } }
        assertTrue(logs.none { it.endsWith("render $gone") })
        f = act.debugFromMenu()
        // Actualizing drops the unregistered id and replaces the stored body with the entry's
        // current one.
        f.click(R.id.actualize_configs)
        assertTrue(act.top() is MainFragment)
        waitFor { app.widgetStore.loadWidgets().takeIf { w -> w.map { it.id to it.priraRix.body } == listOf(live to entry.body) } }
    }

    /** From the logo long press: test notification, the SaveTestQr code, a picked image stored and listed. */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test fun debugNotificationCodeAndImage() {
        val act = start()
        // The long press is consumed and opens the debug screen.
        assertTrue(act.findViewById<View>(R.id.logo).performLongClick()); idle()
        val f = waitFor { act.top() as? DebugFragment }
        f.click(R.id.test)
        // single() fails unless exactly one notification was posted.
        val note = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Test", note.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        // SaveTestQr saves a fixed link into the catalog.
        f.button("SaveTestQr")
        assertEquals("https://short.example/qr_app_market", waitFor { runBlocking { app.qrRepository.getAllQr() }.singleOrNull() }.body)
        val uri = Uri.parse("content://test/picked.png")
        // Native graphics mode lets qrBitmap draw and compress produce real PNG bytes.
        val png = ByteArrayOutputStream().also { qrBitmap("img").compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // The PNG bytes are served for the URI that is returned as the picker's result.
        shadowOf(app.contentResolver).registerInputStream(uri, png.inputStream())
        f.button("saveImage")
        // saveImage starts a GET_CONTENT picker for a result; the test answers it with the
        // registered URI.
        val request = shadowOf(act).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        shadowOf(act).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri)); idle()
        val image = waitFor { runBlocking { app.userImagesService.getAllImages() }.singleOrNull() }
        // The stored file is as long as the picked PNG, so the image is copied in full.
        assertEquals(png.size.toLong(), File(image.uri.path!!).length())
        f.button("getAllImage")
        // getAllImage loads a stored image into testImage.
        assertNotNull(waitFor { f.testImage.drawable })
    }

    /** Logging: at start a line reaches logcat; a broadcast with an int key is logged by the receiver. */
    @Test fun receiverLogsKey() {
        start()
        assertTrue(ShadowLog.getLogs().any { it.tag.endsWith("logger!") })
        // The receiver reads the int extra "key" from a broadcast with this action.
        app.sendBroadcast(Intent("ru.pritario.qr.DEBUG").putExtra("key", 42)); idle()
        assertTrue(ShadowLog.getLogs().any { it.msg.endsWith("intent key = 42") })
    }
}
