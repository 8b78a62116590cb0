/*
 * Drives the premium checkout screen (EvneRelFragment) through the fake PlayStore billing backend
 * and checks both its UI and the analytics events it records. Tests reach the screen through the
 * checkout deep link or the main screen's premium button. They seed PlayStore with products or
 * purchases before the activity starts. Events are read from AnalyticsProvider.client, which the
 * @Before/@After hook empties along with the store. Billing answers arrive asynchronously, so
 * every event and screen check goes through waitFor.
 */
package ru.pritario.qr

import android.Manifest.permission.CAMERA
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import app.billing2.SkuId
import app.evnerel.EvneRelFragment
import app.main.MainFragment
import app.tracking.AnalyticsProvider
import app.velsavia.QrCodeDetailFragment
import app.velsavia.QrScanFragment
import com.android.billingclient.api.PlayStore
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CheckoutTest {
    private val app get() = App.instance
    /**
     * Deep link with the app's scheme and the "checkout" host, which MainActivity opens as the
     * checkout screen.
     */
    private val link get() = Intent(Intent.ACTION_VIEW, Uri.parse("ru.pritario.qr://checkout"))

    /**
     * Runs both before and after each test so products, purchases and recorded events never leak
     * into the next test.
     */
    @Before @After fun clear() { PlayStore.clear(); AnalyticsProvider.client.events.clear() }

    private fun start(intent: Intent? = null) = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { idle() }
    /**
     * Waits until the checkout screen is on top; the cast yields null for any other fragment.
     */
    private fun FragmentActivity.checkout() = waitFor { top() as? EvneRelFragment }
    private fun EvneRelFragment.buy() = requireView().findViewById<View>(R.id.open)
    private fun EvneRelFragment.price() = requireView().findViewById<TextView>(R.id.price).text.toString()
    /**
     * Null properties become an empty JSONObject, so callers always get one object per event.
     */
    private fun events(type: String) = AnalyticsProvider.client.events.filter { it.eventType == type }.map { it.properties ?: JSONObject() }
    private fun event(type: String) = waitFor { events(type).firstOrNull() }
    /**
     * Waits for exactly n failure events, then returns their response codes sorted, so the order
     * in which answers arrive does not matter.
     */
    private fun failures(n: Int) = waitFor { events("open_pro_screen_billing_failed").takeIf { it.size == n } }.map { it.getInt("response") }.sorted()
    private val premium get() = app.billing.isSkuOpen(SkuId.PremiumSku.PREMIUM)

    /** The checkout link with the product offered: toolbar, price, buy and debug long press answered unpaid (1), a withdrawn product (4). */
    @Test fun checkoutLinkBuysUnpaid() {
        // The price is given in micros: 1_990_000 / 1_000_000 = 1.99, the "sum" that the start
        // event reports.
        PlayStore.addProduct("premium", "$1.99", 1_990_000, "USD")
        val act = start(link)
        val f = act.checkout()
        assertEquals(app.getString(R.string.premium), f.toolbar!!.title)
        assertNotNull(f.toolbar!!.navigationIcon)
        // The price text stays empty until the product details are loaded; ifEmpty { null } keeps
        // waitFor polling until then.
        assertEquals(app.getString(R.string.premium_price, "$1.99"), waitFor { f.price().ifEmpty { null } })
        event("open_pro_screen")
        f.buy().performClick()
        val begin = event("open_pro_screen_billing_start")
        assertEquals(listOf("premium", 1.99, "USD"), listOf(begin.getString("productId"), begin.getDouble("sum"), begin.getString("currency")))
        val failed = event("open_pro_screen_billing_failed")
        assertEquals(listOf("premium", 1, "USD"), listOf(failed.getString("productId"), failed.getInt("response"), failed.getString("currency")))
        // The long press is consumed (returns true) and answers with a second failure carrying the
        // same code, without a new start event.
        assertTrue(f.buy().performLongClick())
        assertEquals(listOf(1, 1), failures(2))
        assertEquals(1, events("open_pro_screen_billing_start").size)
        // With the store cleared the product is gone, so the next buy fails with code 4 instead.
        PlayStore.clear(); idle()
        f.buy().performClick()
        assertEquals(listOf(1, 1, 4), failures(3))
        assertFalse(premium)
        // Failed purchases leave the same checkout instance on top.
        assertSame(f, act.top())
    }

    /** A scanned code saved on the main screen (event), its premium button opens the checkout; no offer: no price, buy does nothing. */
    @Test fun premiumButtonWithoutOfferShowsNoPrice() {
        // The camera permission is granted before start, so the camera selector opens the scanner
        // directly.
        shadowOf(app).grantPermissions(CAMERA)
        val act = start()
        act.top()!!.requireView().findViewById<View>(R.id.camera_selector).performClick(); idle()
        // decodeFrame returns true when the synthetic 240×240 frame holds a readable code, and the
        // decoded text is saved as a catalog entry.
        assertTrue((act.top() as QrScanFragment).qrCodeManager.decodeFrame(qrFrame("hello"), 240, 240)); idle()
        val save = event("main_screen_save_qr")
        // The first code saved from a scan is reported with from "scan" and index 1.
        assertEquals(listOf("hello", "scan", 1), listOf(save.getString("body"), save.getString("from"), save.getInt("index")))
        // The premium button is waited for until it is shown on screen, then it opens the
        // checkout.
        waitFor { act.findViewById<View>(R.id.premium).takeIf { it.isShown } }.performClick(); idle()
        val f = act.checkout()
        event("open_pro_screen")
        // No product was added, so no price is shown.
        assertEquals("", f.price())
        f.buy().performClick(); idle()
        // With no offer loaded, buy neither starts billing nor reports a failure.
        assertTrue(events("open_pro_screen_billing_start").isEmpty() && events("open_pro_screen_billing_failed").isEmpty())
        assertFalse(premium)
    }

    /** A purchase in the store is restored by the query at start, stored under "sku", the open checkout closes; create then opens the detail. */
    @Test fun ownedPurchaseRestoredClosesCheckout() {
        // A saved code gives the main screen content, so its menu and floating actions are shown.
        runBlocking { app.qrRepository.saveQr("note") }
        // The purchase is added before start, so the purchase query made at start-up already finds
        // it.
        PlayStore.addPurchase("premium")
        val act = start(link)
        event("open_pro_screen")
        // The checkout opened by the link closes itself once the purchase is restored, leaving the
        // main screen on top.
        waitFor { act.top() as? MainFragment }
        assertTrue(premium)
        assertEquals("premium", app.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("sku", null))
        // With premium, the menu is shown and the premium button is hidden.
        assertTrue(act.findViewById<View>(R.id.menu).isVisible && !act.findViewById<View>(R.id.premium).isVisible)
        act.findViewById<View>(R.id.fab_main).performClick(); idle()
        // With premium, create opens the detail screen instead of the checkout.
        act.findViewById<View>(R.id.create).performClick(); idle()
        assertTrue(waitFor { act.top() } is QrCodeDetailFragment)
    }
}
