/*
 * Exercises the code detail screen (QrCodeDetailFragment) for catalog and history entries. It
 * covers view mode for links and text, create and edit mode, the share, copy, browser and save
 * actions, and the error path when no id is given. Screens are opened either from the main
 * screen's open button or by forwarding a Screens value through app.router. Every check waits
 * until the toolbar has a title, the sign that the entry has been bound. Catalog state is read
 * back after each action through the catalog property.
 */
package ru.pritario.qr

import android.content.ClipboardManager
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Parcel
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.main.MainFragment
import app.velsavia.QrCodeDetailFragment
import com.github.terrakok.modo.android.AppScreen
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.pritario.qr.presentation.Screens

@RunWith(RobolectricTestRunner::class)
class DetailTest {
    private val app get() = App.instance
    /**
     * Body-name pairs of the catalog; getAllQr lists the newest entry first, as the orders
     * asserted below show.
     */
    private val catalog get() = runBlocking { app.qrRepository.getAllQr() }.map { it.body to it.name }

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
    /**
     * Without a screen, this taps the main screen's open button, which opens the code shown there;
     * otherwise it forwards the given screen through the router.
     */
    private fun MainActivity.open(screen: AppScreen? = null): QrCodeDetailFragment {
        if (screen == null) findViewById<View>(R.id.qr_open).performClick() else app.router.forward(screen)
        idle()
        return waitFor { (top() as? QrCodeDetailFragment)?.takeIf { it.toolbar?.title != null } }
    }
    private fun <T : View> Fragment.v(id: Int): T = requireView().findViewById(id)
    private fun Fragment.text(id: Int) = v<TextView>(id).text.toString()
    private fun Fragment.type(id: Int, s: String) { v<EditText>(id).setText(s); idle() }
    /**
     * Runs the toolbar item's action directly, without showing the overflow menu.
     */
    private fun QrCodeDetailFragment.menu(id: Int) { toolbar!!.menu.performIdentifierAction(id, 0); idle() }
    /**
     * Null when the image view has no bitmap drawable.
     */
    private fun Fragment.image() = (v<ImageView>(R.id.qr_image).drawable as? BitmapDrawable)?.bitmap

    /** A catalog URL entry (from the main screen's open button), a catalog text entry and a history entry. */
    @Test fun showsEntries() {
        val text = runBlocking { app.qrRepository.saveQr("plain note") }
        runBlocking { app.qrRepository.saveQr("https://www.example.com/page") }
        val act = start()
        // The open button opens the newest entry, here the URL.
        var f = act.open()
        assertEquals("URL" to "example", f.toolbar!!.title to f.text(R.id.name))
        assertEquals("https://www.example.com/page", f.text(R.id.body_link))
        // Link entries show their body in body_link and hide body_text.
        assertFalse(f.v<View>(R.id.body_text).isVisible)
        assertNotNull(f.image())
        f = act.open(Screens.QrCodeDetail(text.id))
        assertEquals("TXT" to "plain note", f.toolbar!!.title to f.text(R.id.body_text))
        // Text entries hide the link, the name and the save action, which only history entries
        // offer.
        assertFalse(f.v<View>(R.id.body_link).isVisible || f.v<View>(R.id.name).isVisible || f.v<View>(R.id.save_to_collection).isVisible)
        val scan = runBlocking { app.historyRepository.saveQr("scanned text") }
        f = act.open(Screens.QrCodeHistoryDetail(scan.id))
        assertEquals("TXT" to "scanned text", f.toolbar!!.title to f.text(R.id.body_text))
        assertNotNull(f.image())
        // History entries cannot be edited or deleted from the detail screen.
        assertFalse(f.toolbar!!.menu.findItem(R.id.edit).isVisible || f.toolbar!!.menu.findItem(R.id.delete).isVisible)
        assertTrue(f.v<View>(R.id.save_to_collection).isVisible)
        // A body too long for a QR code is shown with an empty image.
        val long = runBlocking { app.qrRepository.saveQr("x".repeat(8000)) }
        f = act.open(Screens.QrCodeDetail(long.id))
        assertEquals("x".repeat(8000), f.text(R.id.body_text))
        assertNull(f.image())
    }

    /** Create through the fields (done only with a body, live preview, none for a too long body), edit and save, back drops an edit, delete. */
    @Test fun createEditDelete() {
        val act = start()
        // Id -100 opens the empty create form, unlike the -1/-1 pair in noIdGoesBack, which is
        // refused.
        var f = act.open(Screens.QrCodeDetail(-100))
        val done = f.v<View>(R.id.done)
        // done is shown but stays disabled while the body is empty.
        assertTrue(done.isVisible && !done.isEnabled)
        assertNull(f.image())
        // A name alone does not enable done.
        f.type(R.id.name_edit, "note")
        f.type(R.id.body_edit, "hello")
        assertTrue(done.isEnabled)
        assertNotNull(f.image())
        // The preview follows each edit, and a body too long for a code clears it.
        f.type(R.id.body_edit, "x".repeat(8000))
        assertNull(f.image())
        // Clearing the body disables done again.
        f.type(R.id.body_edit, "")
        assertFalse(done.isEnabled)
        f.type(R.id.body_edit, "hello")
        assertNotNull(f.image())
        // Saving switches to view mode: the entry is titled by its type and done is hidden.
        done.performClick(); idle()
        assertEquals(listOf("hello" to "note"), catalog)
        assertEquals("TXT" to "hello", f.toolbar!!.title to f.text(R.id.body_text))
        assertFalse(done.isVisible)
        // Back leaves the detail; the open button then shows the entry just saved.
        act.onBackPressed(); idle()
        f = act.open()
        // Edit fills the fields from the stored entry.
        f.menu(R.id.edit)
        assertEquals("hello", f.text(R.id.body_edit))
        f.type(R.id.body_edit, "https://example.org/q")
        f.v<View>(R.id.done).performClick(); idle()
        assertEquals(listOf("https://example.org/q" to "note"), catalog)
        // A URL body changes the title to "URL".
        assertEquals("URL", f.toolbar!!.title)
        f.menu(R.id.edit)
        f.type(R.id.body_edit, "dropped")
        // Back during an edit drops the change and stays on the same detail, in view mode.
        act.onBackPressed(); idle()
        assertTrue(act.top() === f && f.v<View>(R.id.body_link).isVisible)
        assertEquals("https://example.org/q", f.text(R.id.body_link))
        assertEquals(listOf("https://example.org/q" to "note"), catalog)
        // Delete removes the entry and returns to the main screen.
        f.menu(R.id.delete)
        assertTrue(waitFor { act.top() } is MainFragment)
        assertEquals(emptyList<Any>(), catalog)
    }

    /** Share, copy, open in the browser, and a history entry saved to the catalog. */
    @Test fun shareCopyOpenSave() {
        runBlocking { app.qrRepository.saveQr("https://example.org/p") }
        val act = start()
        val f = act.open()
        // Share opens a chooser whose wrapped intent carries the body as EXTRA_TEXT.
        f.v<View>(R.id.action_share).performClick(); idle()
        val share = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals("https://example.org/p", share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        // Copy puts the body on the clipboard and confirms it with a toast.
        f.v<View>(R.id.action_copy).performClick(); idle()
        assertEquals("https://example.org/p", app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        assertEquals(app.getString(R.string.toast_copied), ShadowToast.getTextOfLatestToast())
        // The browser action views the body as a URI.
        f.v<View>(R.id.action_browser).performClick(); idle()
        val view = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to Uri.parse("https://example.org/p"), view.action to view.data)
        val scan = runBlocking { app.historyRepository.saveQr("scanned text") }
        // Saving a history entry adds it to the catalog as the newest entry.
        act.open(Screens.QrCodeHistoryDetail(scan.id)).v<View>(R.id.save_to_collection).performClick(); idle()
        assertEquals(listOf("scanned text", "https://example.org/p"), catalog.map { it.first })
    }

    /** A detail screen given no id toasts and goes back to the main screen. */
    @Test fun noIdGoesBack() {
        val act = start()
        // A screen built by hand gives the fragment -1 for both ids, which no entry matches.
        app.router.forward(object : AppScreen("NoId") {
            override fun createFragment() = QrCodeDetailFragment.newInstance(-1L, -1L)
            // These Parcelable members are required by AppScreen; nothing is written.
            override fun describeContents() = 0
            override fun writeToParcel(dest: Parcel, flags: Int) {}
        })
        idle()
        // A missing id shows the error toast and goes back.
        assertEquals(app.getString(R.string.action_error), ShadowToast.getTextOfLatestToast())
        assertTrue(act.top() is MainFragment)
    }
}
