/*
 * Exercises the main screen (MainFragment): the code carousel, the bottom-sheet catalog, the
 * floating action menu with image import, camera and create, the premium limits, the popup menu,
 * the night-mode switch, and back navigation from the scanner. Each test seeds the catalog through
 * the repository and PlayStore and grants or denies permissions. It then builds MainActivity and
 * drives views, shadow dialogs, toasts and started activities. Results that the screen produces in
 * the background are awaited with waitFor. The @Before/@After hook empties the fake store so
 * purchases stay within one test.
 */
package ru.pritario.qr

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.isVisible
import app.billing2.SkuId
import app.evnerel.EvneRelFragment
import app.main.MainFragment
import app.velsavia.QrCodeDetailFragment
import app.velsavia.QrScanFragment
import app.velsavia.VelsaViaFragment
import com.android.billingclient.api.PlayStore
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import ru.pritario.qr.databinding.FragmentMainFamBinding
import ru.pritario.qr.infrastracture.components.switchbutton.SwitchButton
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val app get() = App.instance
    /**
     * Catalog bodies, newest first.
     */
    private val catalog get() = runBlocking { app.qrRepository.getAllQr() }.map { it.body }

    @Before @After fun clear() = PlayStore.clear()

    /**
     * Returns the saved entries in argument order, so callers can destructure them by name.
     */
    private fun save(vararg bodies: String) = runBlocking { bodies.map { app.qrRepository.saveQr(it) } }
    /**
     * Permissions are granted before the activity is built so its first checks already see them.
     */
    private fun start(vararg granted: String): MainActivity {
        shadowOf(app).grantPermissions(*granted)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
    }
    private val MainActivity.main get() = waitFor { top() as? MainFragment }
    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.tap() { performClick(); idle() }
    /**
     * Opens the floating menu, then taps the item that the selector picks from its binding.
     */
    private fun MainActivity.fab(item: (FragmentMainFamBinding) -> View) = main.binding.collectionFab.binding.let { it.fabMain.tap(); item(it).tap() }
    private fun MainActivity.back() { onBackPressed(); idle() }

    private fun MainActivity.pick(bitmap: Bitmap) {
        // The bitmap's hash gives each picked image its own URI, so two picks in one test serve
        // different streams.
        val uri = Uri.parse("content://test/${bitmap.hashCode()}.png")
        val png = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        shadowOf(app.contentResolver).registerInputStream(uri, png.inputStream())
        // The gallery item starts a GET_CONTENT picker; the test answers it with the registered
        // URI.
        fab { it.galleryActionPanel }
        val request = shadowOf(this).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        shadowOf(this).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri)); idle()
    }

    /**
     * Answers the last permission request the way the system's request activity would, with every
     * permission refused.
     */
    private fun Activity.refusePermission() {
        val names = shadowOf(this).lastRequestedPermission.requestedPermissions
        // -1 is PackageManager.PERMISSION_DENIED, given once for each requested name.
        val answer = Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { -1 })
        shadowOf(this).receiveResult(shadowOf(this).nextStartedActivityForResult.intent, Activity.RESULT_OK, answer); idle()
    }

    /** The preferred code (not the first) is shown; its link opens a browser; a scroll snaps to the other, whose text opens a dialog and whose detail the open button shows. */
    @Test fun carouselShowsPreferredAndSnaps() {
        val (link, text) = save("https://www.alpha.com/x", "plain note")
        // The preferred id decides the first code shown, even though the link is not first in the
        // list.
        app.qrRepository.setPreferredId(link.id)
        val act = start()
        val main = act.main
        assertEquals(link.id, waitFor { main.currentQr }.id)
        // The list is newest first, so the text saved second comes before the link.
        assertEquals(listOf(text.id, link.id), main.qrList.map { it.id })
        assertEquals("alpha" to link.body, act.text(R.id.qr_name) to act.text(R.id.qr_link))
        assertFalse(act.findViewById<View>(R.id.qr_text).isVisible)
        act.findViewById<View>(R.id.qr_link).tap()
        val view = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to Uri.parse(link.body), view.action to view.data)
        // Scrolling back by one page width snaps to the previous card, the text entry.
        main.binding.qrRecycler.run { scrollBy(-width, 0) }; idle()
        assertEquals(text.id, main.currentQr!!.id)
        assertEquals(text.body, act.text(R.id.qr_text))
        // Text cards show the body in qr_text and hide the link and the name.
        assertFalse(act.findViewById<View>(R.id.qr_link).isVisible || act.findViewById<View>(R.id.qr_name).isVisible)
        // Tapping the text shows the full body in a dialog.
        act.findViewById<View>(R.id.qr_text).tap()
        assertEquals(text.body, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        act.findViewById<View>(R.id.qr_open).tap()
        val detail = waitFor { act.top() as? QrCodeDetailFragment }
        // ifEmpty { null } waits until the detail has bound its body.
        assertEquals(text.body, waitFor { detail.requireView().findViewById<TextView>(R.id.body_text).text.toString().ifEmpty { null } })
    }

    /** A body too long for a QR code is listed with an empty image instead of crashing. */
    @Test fun tooLongBodyLeavesImageEmpty() {
        val long = save("x".repeat(8000)).single()
        val act = start()
        assertEquals(long.id, waitFor { act.main.currentQr }.id)
        // The image view still gets a BitmapDrawable; only its bitmap is null.
        assertEquals(null, waitFor { act.main.binding.qrRecycler.getChildAt(0) }.findViewById<ImageView>(R.id.image).drawable.let { (it as BitmapDrawable).bitmap })
    }

    /** The empty catalog, the image import through the floating menu (no code: error_find_qr; a code: saved and shown), a refused camera toasts once. */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun floatingMenuImportsAndRefusals() {
        // The camera is denied while storage is granted, so the gallery works and the camera
        // request is refused.
        shadowOf(app).denyPermissions(CAMERA)
        val act = start(READ_EXTERNAL_STORAGE)
        val b = act.main.binding
        // With an empty catalog, only the scan message and the empty-state panel are shown.
        assertTrue(b.scanMessage.isVisible && b.emptyActionPanel.isVisible)
        assertFalse(b.qrRecycler.isVisible || b.menu.isVisible || b.bottomSheetContainer.isVisible)
        // An all-white 240×240 image holds no code, so the import toasts error_find_qr and saves
        // nothing.
        act.pick(Bitmap.createBitmap(IntArray(240 * 240) { Color.WHITE }, 240, 240, Bitmap.Config.ARGB_8888))
        assertEquals(app.getString(R.string.error_find_qr), ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<String>(), catalog)
        // An image holding a code is decoded and saved, and the carousel replaces the empty state.
        act.pick(qrBitmap("https://example.com/g"))
        assertEquals(listOf("https://example.com/g"), catalog)
        assertEquals("https://example.com/g", waitFor { act.text(R.id.qr_link).ifEmpty { null } })
        assertTrue(act.main.binding.qrRecycler.isVisible && !act.main.binding.scanMessage.isVisible)
        // Toasts are counted from here so the refusal can be shown to toast exactly once.
        val toasts = ShadowToast.shownToastCount()
        act.fab { it.cameraSelector }
        act.refusePermission()
        assertEquals(app.getString(R.string.error_camera_permissions), ShadowToast.getTextOfLatestToast())
        assertEquals(toasts + 1, ShadowToast.shownToastCount())
        // A refused camera keeps the main screen on top.
        assertTrue(act.top() is MainFragment)
    }

    /** Create without premium and, at two codes, camera and gallery go to the checkout; with premium camera scans and create opens the detail in create mode. */
    @Test fun createAndLimitByPremium() {
        shadowOf(app).grantPermissions(CAMERA, READ_EXTERNAL_STORAGE)
        // The controller is kept so this activity can be destroyed before the premium run starts a
        // new one.
        val c = Robolectric.buildActivity(MainActivity::class.java).setup(); idle()
        var act = c.get()
        // Taps a floating-menu item, expects the checkout on top, and goes back to the main
        // screen.
        fun checkout(item: (FragmentMainFamBinding) -> View) {
            act.fab(item)
            assertTrue(waitFor { act.top() } is EvneRelFragment)
            act.back()
        }
        // Without premium, create leads to the checkout even with an empty catalog.
        checkout { it.create }
        // With two codes saved, camera and gallery also lead to the checkout.
        save("one", "two")
        waitFor { act.main.currentQr }
        checkout { it.cameraSelector }
        checkout { it.galleryActionPanel }
        // The first activity is torn down so only the premium run's activity stays active.
        c.pause().stop().destroy()
        // The purchase is added before the new start so the start-up query restores premium.
        PlayStore.addPurchase("premium")
        act = start()
        // takeIf { it } stays null until premium is open.
        waitFor { app.billing.isSkuOpen(SkuId.PremiumSku.PREMIUM).takeIf { it } }
        act.fab { it.cameraSelector }
        assertTrue(waitFor { act.top() } is QrScanFragment)
        act.back()
        act.fab { it.create }
        val f = waitFor { act.top() as? QrCodeDetailFragment }
        // A visible done button shows that the detail opened in create mode.
        assertTrue(f.requireView().findViewById<View>(R.id.done).isVisible)
    }

    /** The sheet title counts the codes; a tap collapses it, shows that code and makes it preferred; a long press asks, then deletes. */
    @Test fun sheetCountsOpensAndDeletes() {
        val (alpha, beta) = save("https://www.alpha.com", "https://www.beta.com")
        val act = start()
        val ctl = act.main.sheetController!!
        val title = app.getString(R.string.qr_collection)
        assertEquals("$title: 2", ctl.binding.collection.text.toString())
        // With no preferred id, the newest entry, beta, is shown first.
        assertEquals(beta.id, waitFor { act.main.currentQr }.id)
        // Each call expands the sheet again, since a row tap collapses it, and waits for the row
        // at position i to be bound.
        val row = { i: Int -> ctl.sheet!!.state = STATE_EXPANDED; idle(); waitFor { ctl.binding.recycler.findViewHolderForAdapterPosition(i) }.itemView }
        // In the newest-first list row 1 is alpha; tapping it collapses the sheet, shows alpha and
        // stores it as preferred.
        row(1).tap()
        assertEquals(STATE_COLLAPSED, ctl.sheet!!.state)
        assertEquals(alpha.id, act.main.currentQr!!.id)
        assertEquals("alpha", act.text(R.id.qr_name))
        assertEquals(alpha.id, app.qrRepository.getPreferredId())
        // The long press is consumed and only asks; nothing is deleted until the dialog's positive
        // button is tapped.
        assertTrue(row(0).performLongClick()); idle()
        assertEquals(2, catalog.size)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).tap()
        assertEquals(listOf(alpha.body), catalog)
        // The title updates after the deletion, so the test waits for it.
        assertEquals("$title: 1", waitFor { ctl.binding.collection.text.toString().takeIf { it.endsWith("1") } })
    }

    /** The menu's add-widget instructions and share (debug item and logo: DebugTest). */
    @Test fun menuShowsWidgetHelpAndShares() {
        save("note")
        val act = start()
        act.findViewById<View>(R.id.menu).tap()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // The debug item is visible in this build.
        assertTrue(popup.menu.findItem(R.id.debug).isVisible)
        // The popup's click listener is called directly with each item, so no popup view has to be
        // tapped.
        val click = { id: Int -> shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(id)); idle() }
        click(R.id.add_widget)
        val help = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(app.getString(R.string.qr_widget_instruction_title), help.title.toString())
        assertEquals(app.getString(R.string.qr_widget_instruction_message), help.message.toString())
        click(R.id.share)
        val share = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val text = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)
        // Share offers the app's Play store page, built from its package name.
        assertEquals("https://play.google.com/store/apps/details?id=${app.packageName}", text)
    }

    /** Switching off the light theme stores night mode, applies it and recreates the screen (night, switch off). */
    @Test fun nightSwitchStoresAppliesRecreates() {
        // Activities left by earlier tests stay registered for night-mode changes (and would be recreated): unregister them.
        AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }.let { (it.get(null) as MutableCollection<*>).clear() }
        // The controller is kept because recreation swaps the activity it returns.
        val c = Robolectric.buildActivity(MainActivity::class.java).setup(); idle()
        val old = c.get()
        val switch = old.findViewById<SwitchButton>(R.id.mode_switcher)
        // Checked means the light theme is on.
        assertTrue(switch.isChecked)
        switch.tap()
        // The flag is stored in the "PREFS" preferences, and night mode is applied at once.
        assertTrue(app.getSharedPreferences("PREFS", Context.MODE_PRIVATE).getBoolean("key_night_mode", false))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // c.get() returns the recreated activity once recreation has run.
        val now = waitFor { c.get().takeIf { it !== old } }
        assertNotSame(old, now)
        // The recreated screen shows the switch off, matching night mode.
        assertFalse(waitFor { now.top()?.view }.findViewById<SwitchButton>(R.id.mode_switcher).isChecked)
        c.pause().stop().destroy()
    }

    /** The scan button opens the scanner with back navigation: its result replaces it, so back returns to the main screen. */
    @Test fun scanButtonOpensScannerWithBack() {
        save("note")
        val act = start(CAMERA)
        // qr_scan opens the scanner on top of the main screen.
        act.findViewById<View>(R.id.qr_scan).tap()
        val scanner = waitFor { act.top() as? VelsaViaFragment }
        // A decoded frame replaces the scanner with the detail of the scanned code.
        assertTrue(scanner.qrCodeManager.decodeFrame(qrFrame("seen"), 240, 240)); idle()
        assertTrue(waitFor { act.top() } is QrCodeDetailFragment)
        // The stack holds the main screen and the detail, so the scanner is gone.
        assertEquals(2, app.router.stack.size)
        act.back()
        assertTrue(act.top() is MainFragment)
        // A scan from this button does not add anything to the catalog.
        assertEquals(listOf("note"), catalog)
    }
}
