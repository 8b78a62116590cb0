/*
 * Drives MainActivity under Robolectric through the app-wide router and its back handling, then
 * checks which fragment is on top and what ids the router stack holds. Every test works on the
 * shared App.instance: codes are saved to its qrRepository before an activity is built, and
 * navigation goes through its router, whose stack outlives activity recreation. The first test
 * moves forward, replaces screens, recreates and steps back. The second starts the activity from a
 * qrId extra and from the checkout link. The third shows that delegating fragments with no view
 * get only their create and destroy calls.
 */
package ru.pritario.qr

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.billing.replaceScreens
import app.fragment.delegate.DelegatingDialogFragment
import app.fragment.delegate.DelegatingFragment
import app.fragment.delegate.FragmentLifecycleDelegate
import app.evnerel.EvneRelFragment
import app.main.MainFragment
import app.velsavia.QrCodeDetailFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.pritario.qr.presentation.Screens

@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    /**
     * A getter, so each access reads the App.instance of the running test instead of keeping one
     * from construction.
     */
    private val app get() = App.instance
    /**
     * Blocks on the suspending save so the code is stored before any activity starts; deepLinks
     * uses the returned entry's id.
     */
    private fun save(body: String) = runBlocking { app.qrRepository.saveQr(body) }
    /**
     * The launcher intent from the manifest; the !! fails the test if no launcher activity is
     * declared.
     */
    private fun launch() = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    /**
     * The code loads asynchronously, so this polls until MainFragment is on top with currentQr
     * set, and returns that fragment; waitFor throws AssertionError if that never happens.
     */
    private fun MainActivity.main() = waitFor { (top() as? MainFragment)?.takeIf { it.currentQr != null } }

    /** Forward by the open button, replace, recreation keeps the stack, back (sheet first), back at the root finishes. */
    @Test fun navigates() {
        save("https://www.alpha.com")
        val c = Robolectric.buildActivity(MainActivity::class.java, launch()).setup()
        var act = c.get()
        act.main()
        // idle() lets the fragment transaction and the background loading finish before the top
        // fragment is checked.
        act.findViewById<View>(R.id.qr_open).performClick(); idle()
        assertTrue(act.top() is QrCodeDetailFragment)
        app.router.replaceScreens(Screens.EvneRel()); idle()
        val checkout = act.top()
        assertTrue(checkout is EvneRelFragment)
        // replaceScreens dropped the detail screen, so the stack holds only the start entry and
        // EvneRel; the ids are kept to compare after recreation.
        val stack = app.router.stack.map { it.id }
        assertEquals(listOf("Start -1 0", "EvneRel"), stack)
        // c.get() returns the rebuilt activity after recreate, so act has to be read again.
        c.recreate(); idle(); act = c.get()
        assertTrue(act.top() is EvneRelFragment)
        // A different instance proves the fragment was rebuilt from the stack, not kept.
        assertNotSame(checkout, act.top())
        assertEquals(stack, app.router.stack.map { it.id })
        // The first back pops EvneRel and returns to the main screen.
        act.onBackPressed(); idle()
        val main = act.main()
        val sheet = main.sheetController!!.sheet!!
        // Expanding the sheet makes it the first consumer of the next back press.
        sheet.state = BottomSheetBehavior.STATE_EXPANDED; idle()
        assertTrue(main.sheetController!!.isNotCollapsed())
        // With the sheet open, back only collapses it: main stays on top and the activity keeps
        // running.
        act.onBackPressed(); idle()
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.state)
        assertSame(main, act.top())
        assertFalse(act.isFinishing)
        // At the root with the sheet collapsed, back finishes the activity.
        act.onBackPressed(); idle()
        assertTrue(act.isFinishing)
    }

    /** A widget's qrId shows that code (not the preferred/first one); the checkout link opens the checkout. */
    @Test fun deepLinks() {
        // alpha is saved first and beta second, so showing alpha proves that the qrId extra chose
        // the code.
        val alpha = save("https://www.alpha.com")
        save("https://www.beta.com")
        // The same flags a launch from outside a task would carry.
        val widget = Intent(app, MainActivity::class.java).putExtra("qrId", alpha.id)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val c = Robolectric.buildActivity(MainActivity::class.java, widget).setup()
        val main = c.get().main(); idle()
        assertEquals(alpha.id, main.currentQr!!.id)
        assertEquals("alpha", c.get().findViewById<TextView>(R.id.qr_name).text.toString())
        // The first activity is fully destroyed before the link launch.
        c.pause().stop().destroy()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("ru.pritario.qr://checkout")).addCategory(Intent.CATEGORY_BROWSABLE)
        // Resolution goes through the manifest's intent filters, so this checks that the scheme
        // and host reach MainActivity; the !! fails if nothing matches.
        val target = app.packageManager.resolveActivity(link, 0)!!.activityInfo
        assertEquals(MainActivity::class.java.name, target.name)
        // The resolved component is written into the intent so it names the activity it is
        // launched into.
        link.setClassName(target.packageName, target.name)
        val linked = Robolectric.buildActivity(MainActivity::class.java, link).setup(); idle()
        assertTrue(linked.get().top() is EvneRelFragment)
        assertEquals(listOf("Start -1 0", "EvneRel"), app.router.stack.map { it.id })
        // Recreation restores the stack and does not follow the launch link again.
        linked.recreate(); idle()
        assertEquals(listOf("Start -1 0", "EvneRel"), app.router.stack.map { it.id })
    }

    /** Delegating fragments with no content view (a dialog built in onCreateDialog, a headless fragment) are torn down without a crash. */
    @Test fun viewlessDelegatingFragmentsTearDown() {
        val fm = Robolectric.buildActivity(MainActivity::class.java).setup().get().supportFragmentManager
        // executePendingTransactions runs the show transaction at once, so the dialog exists when
        // it is checked.
        val dialog = MessageDialog().also { it.show(fm, "dialog"); fm.executePendingTransactions() }
        assertTrue(dialog.dialog!!.isShowing)
        dialog.dismiss(); fm.executePendingTransactions()
        // Added with a tag and no container, so the fragment never gets a view; commitNow adds and
        // removes it synchronously.
        val headless = Headless().also { fm.beginTransaction().add(it, "headless").commitNow() }
        fm.beginTransaction().remove(headless).commitNow()
        // Neither fragment has a view, so no "view" or "destroyView" entry may appear between
        // create and destroy.
        val expected = listOf("create", "destroy")
        assertEquals(expected to expected, dialog.calls to headless.calls)
    }
}

/** Records the lifecycle calls that reach it (view calls are recorded too, to show none arrive). */
class CallLog(private val calls: MutableList<String>) : FragmentLifecycleDelegate {
    override fun onCreate(fragment: Fragment) { calls += "create" }
    override fun onViewCreated(fragment: Fragment, view: View) { calls += "view" }
    /**
     * Resume and pause are left unrecorded, so the expected log holds only create and destroy.
     */
    override fun onResume(fragment: Fragment) {}
    override fun onPause(fragment: Fragment) {}
    override fun onDestroyView(fragment: Fragment, view: View) { calls += "destroyView" }
    override fun onDestroy(fragment: Fragment) { calls += "destroy" }
}

/**
 * Builds its whole UI in onCreateDialog, so the fragment has no content view, and its delegate
 * writes into this fragment's own calls list.
 */
class MessageDialog : DelegatingDialogFragment() {
    val calls = mutableListOf<String>()
    override fun createDelegate() = CallLog(calls)
    override fun onCreateDialog(savedInstanceState: Bundle?) = AlertDialog.Builder(requireContext()).setMessage("message").create()
}

/**
 * Overrides no view creation, so it runs as a fragment with no view, logging through the same
 * CallLog as MessageDialog.
 */
class Headless : DelegatingFragment() {
    val calls = mutableListOf<String>()
    override fun createDelegate() = CallLog(calls)
}
