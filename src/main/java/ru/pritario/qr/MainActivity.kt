/*
 * Single activity that shows screens through a FragmentHost driven by the Navigator shared from
 * App. The host is attached as the router's adapter only between onResume and onPause. The stack
 * is set up from the saved state or a default start screen, and saved again in
 * onSaveInstanceState. Deep-link intents either open a stored QR code or forward to another
 * screen. A billing connection is opened on creation, and purchases are queried once setup reports
 * success.
 */
package ru.pritario.qr

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.billing2.BillingStore
import app.logging.BillingCallback
import app.logging.LoggerHolder
import ui.BackHandler
import com.android.billingclient.api.a_2
import navigation.Navigator
import navigationhost.FragmentHost
import navigationhost.ScreenFragmentFactory
import navigationhost.initScreen
import navigationhost.saveState
import kotlin.random.Random
import ru.pritario.qr.presentation.Screens

class MainActivity : AppCompatActivity(R.layout.activity_main) {

    /**
     * Read when the activity is constructed, which works because App.onCreate has already assigned
     * App.instance by then.
     */
    private val router: Navigator = App.instance.router

    private val navigator: FragmentHost by lazy {
        FragmentHost(
            supportFragmentManager,
            R.id.container,
            ScreenFragmentFactory(this@MainActivity)
        )
    }

    private val billingManager: BillingStore by lazy(AppBillingFactory)

    private val billingClient: a_2 by lazy {
        billingManager.createBillingClient(this, BillingCallback)
    }

    fun handleIntent(intent: Intent?) {
        // A missing extra and an explicit -1 both become null. For example, qrId 42 replaces the
        // whole stack with Start(42, random).
        val qrId = intent?.getLongExtra("qrId", -1)
            .takeIf { it != -1L }
        qrId?.let { id ->
            LoggerHolder.logger.trace("deeplink qrId: $id")
            router.newStack(Screens.Start(id, Random.nextInt()))
        }
        val uri = intent?.data
        // Without a data URI only the extras are logged. Of the URI authorities, only "checkout"
        // is acted on, and any other is ignored.
        if (intent == null || uri == null) {
            LoggerHolder.logger.trace("unknown: ${intent?.extras}")
        } else {
            LoggerHolder.logger.trace("handle uri: $uri | ${uri.authority}")
            when (uri.authority) {
                "checkout" -> router.forward(Screens.EvneRel())
            }
        }
    }

    /**
     * The current fragment gets the back press first, but only if it is a BackHandler whose
     * handleBack returns true. Otherwise the router pops a screen.
     */
    override fun onBackPressed() {
        supportFragmentManager.findFragmentById(R.id.container)
            ?.takeIf{ f -> f is BackHandler && f.handleBack()}
            ?: router.pop()
    }

    /**
     * Returns App's cached billing store, so the activity and the rest of the app share one
     * instance.
     */
    object AppBillingFactory : () -> BillingStore {
        override fun invoke(): BillingStore {
            return App.instance.billing
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initScreen(router, savedInstanceState, Screens.Start(-1L, 0))
        // Purchases are queried only when the response code is 0. A disconnection does nothing, so
        // no reconnect is tried here.
        billingClient.e(object : g.d_2 {
            override fun onBillingSetupFinished(billingResult: g.f_2) {
                if (billingResult.responseCode == 0) {
                    billingManager.queryPurchases(billingClient)
                }
            }
            override fun onBillingServiceDisconnected() {}
        })
        // The launch intent is handled after the initial screen call, and only on first creation:
        // a recreated activity restores its stack instead. Later intents arrive through onNewIntent.
        if (savedInstanceState == null) handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onPause() {
        // While paused the router has no adapter, so the FragmentHost is not driven until onResume
        // attaches it again.
        router.setAdapter(null)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        router.setAdapter(navigator)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes into the same bundle that initScreen receives when the activity is recreated.
        router.saveState(outState)
    }
}
