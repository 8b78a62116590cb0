/*
 * Drives the scanner screens of VelsaViaActivity, and the scan reached from MainActivity, under
 * Robolectric. Permission prompts are answered by handing the activity a fabricated system result.
 * Camera frames are passed straight to the top fragment's qrCodeManager, and picked images are
 * served through registered content URIs. Each test then checks the fragment on top, the texts
 * shown and what the history or catalog repository holds. All helpers act on whatever fragment
 * currently sits in the screen container, so every call must follow the navigation step that put
 * that screen there.
 */
package ru.pritario.qr

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.main.MainFragment
import app.velsavia.QrCodeDetailFragment
import app.velsavia.QrScanFragment
import app.velsavia.VelsaViaFragment
import app.velsavia.VelsaViaHistoryFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import ru.pritario.qr.presentation.velsavia.VelsaViaActivity
import velsavia.VelsaViaPermissionsFragment
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ScannerTest {
    /**
     * The Robolectric application of the current test, read again on each access.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private fun start(cls: Class<out FragmentActivity>, vararg granted: String): FragmentActivity {
        // Permissions are granted before setup so the activity sees them on its first check.
        shadowOf(app).grantPermissions(*granted)
        return Robolectric.buildActivity(cls).setup().get().also { idle() }
    }

    private fun FragmentActivity.click(id: Int) = top()!!.requireView().findViewById<View>(id).performClick().also { idle() }

    /**
     * Texts are filled in asynchronously; mapping an empty text to null keeps waitFor polling
     * until a value appears.
     */
    private fun FragmentActivity.text(id: Int) = waitFor { top()!!.requireView().findViewById<TextView>(id).text.toString().ifEmpty { null } }

    /**
     * result follows the platform codes: 0 is granted and -1 is denied. On a grant the shadow
     * application is updated too, so later permission checks agree with the answer.
     */
    private fun Activity.answerPermission(result: Int) {
        val names = shadowOf(this).lastRequestedPermission.requestedPermissions
        if (result == 0) shadowOf(app).grantPermissions(*names)
        // The answer carries the names and results under the extra keys that the platform
        // permission request returns, one result per requested name.
        val answer = Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { result })
        // The result is delivered for the last intent started for a result, which is the
        // permission request.
        shadowOf(this).receiveResult(shadowOf(this).nextStartedActivityForResult.intent, Activity.RESULT_OK, answer); idle()
    }

    private fun FragmentActivity.pickImage(bitmap: Bitmap) {
        // The bitmap's hash code gives each picked image its own URI, so two picks in one test use
        // separate registered streams.
        val uri = Uri.parse("content://test/${bitmap.hashCode()}.png")
        // The bitmap is compressed to PNG bytes so the app reads it the way it reads a real image
        // file.
        val png = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        shadowOf(app.contentResolver).registerInputStream(uri, png.inputStream())
        click(R.id.scan_image)
        // The click must have started a GET_CONTENT request; the URI comes back as that request's
        // result data.
        val request = shadowOf(this).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        shadowOf(this).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri)); idle()
    }

    private fun FragmentActivity.scanFrame(text: String) {
        // 240 by 240 matches the default size of qrFrame; decodeFrame returns whether a code was
        // found, and the test requires one.
        assertTrue((top() as QrScanFragment).qrCodeManager.decodeFrame(qrFrame(text), 240, 240)); idle()
    }

    private fun history() = runBlocking { App.instance.historyRepository.getAllQr() }

    @Test
    fun permissionScreenRefusesThenGrantsCamera() {
        // With the camera denied the activity opens on the permissions fragment.
        shadowOf(app).denyPermissions(CAMERA)
        val a = start(VelsaViaActivity::class.java)
        assertTrue(a.top() is VelsaViaPermissionsFragment)
        a.click(R.id.permissions)
        // A refusal shows the camera error toast and keeps the permissions screen.
        a.answerPermission(-1)
        assertEquals(app.getString(R.string.error_camera_permissions), ShadowToast.getTextOfLatestToast())
        assertTrue(a.top() is VelsaViaPermissionsFragment)
        a.click(R.id.permissions)
        // A grant moves on to the scanner fragment.
        a.answerPermission(0)
        assertTrue(a.top() is VelsaViaFragment)
    }

    @Test
    fun cameraFrameSavesHistoryAndOpensDetail() {
        val a = start(VelsaViaActivity::class.java, CAMERA)
        a.scanFrame("https://example.com/a")
        assertTrue(a.top() is QrCodeDetailFragment)
        assertEquals("https://example.com/a", a.text(R.id.body_link))
        assertEquals(listOf("https://example.com/a"), history().map { it.body })
    }

    @Test // with the refused storage permission and an image without a code
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun imageScanSavesHistoryAndOpensDetail() {
        shadowOf(app).denyPermissions(READ_EXTERNAL_STORAGE)
        val a = start(VelsaViaActivity::class.java, CAMERA)
        // Storage is denied, so this click asks for the permission instead of opening the picker.
        a.click(R.id.scan_image)
        a.answerPermission(-1)
        assertEquals(app.getString(R.string.error_storage_permissions), ShadowToast.getTextOfLatestToast())
        // Granted now, so the next scan_image click in pickImage goes straight to the picker.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE)
        // An all-white image holds no code: the error toast appears and the scanner stays on top.
        a.pickImage(Bitmap.createBitmap(IntArray(240 * 240) { Color.WHITE }, 240, 240, Bitmap.Config.ARGB_8888))
        assertEquals(app.getString(R.string.error_find_qr), ShadowToast.getTextOfLatestToast())
        assertTrue(a.top() is VelsaViaFragment)
        a.pickImage(qrBitmap("picked text"))
        assertTrue(a.top() is QrCodeDetailFragment)
        assertEquals("picked text", a.text(R.id.body_text))
        assertEquals(listOf("picked text"), history().map { it.body })
    }

    @Test
    fun historyListsNewestFirstOpensAndClears() {
        val a = start(VelsaViaActivity::class.java, CAMERA)
        // Each scan opens the detail screen; back returns to the scanner before the next scan.
        a.scanFrame("older")
        a.onBackPressed(); idle()
        a.scanFrame("https://example.com/newer")
        a.onBackPressed(); idle()
        a.click(R.id.history)
        val list = { (a.top() as VelsaViaHistoryFragment).requireView().findViewById<RecyclerView>(R.id.recycler) }
        // The list loads asynchronously, so each of the two rows is awaited on its own.
        val rows = (0..1).map { i -> waitFor { list().findViewHolderForAdapterPosition(i) }.itemView }
        val text = { row: View, id: Int -> row.findViewById<TextView>(id).text.toString() }
        // Newest first: the second scan heads the list.
        assertEquals(listOf("https://example.com/newer", "older"), rows.map { text(it, R.id.body) })
        // The type label follows the body: the link shows URL and plain text shows TXT.
        assertEquals(listOf("URL", "TXT"), rows.map { text(it, R.id.type) })
        // The expected dates use the same pattern with the default locale and time zone, in
        // repository order, which must match the list order.
        val dates = history().map { SimpleDateFormat("dd E HH:mm").format(Date(it.createDateUtc)) }
        assertEquals(dates, rows.map { text(it, R.id.date) })
        // Row 1 is "older"; tapping it opens its detail.
        rows[1].performClick(); idle()
        assertEquals("older", a.text(R.id.body_text))
        a.onBackPressed(); idle()
        // The delete menu item is fired directly; performIdentifierAction returns true only when
        // the item was handled.
        assertTrue(a.top()!!.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.delete, 0)); idle()
        assertEquals(0, list().adapter!!.itemCount)
        assertEquals(emptyList<Any>(), history())
    }

    @Test // the camera scan into the catalog: Screens.Scan returns its text to MainFragment, which saves it to the catalog
    fun mainScreenScanSavesToCatalog() {
        val a = start(MainActivity::class.java, CAMERA)
        // Opens the camera scan from the main screen.
        a.click(R.id.camera_selector)
        a.scanFrame("plain text")
        assertTrue(a.top() is MainFragment)
        // The text lands in the catalog repository, not in the scan history.
        assertEquals(listOf("plain text"), runBlocking { App.instance.qrRepository.getAllQr() }.map { it.body })
        assertEquals("plain text", a.text(R.id.qr_text))
    }
}
