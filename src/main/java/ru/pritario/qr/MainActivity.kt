package ru.pritario.qr

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.billing2.BillingStore
import app.logback.LoggerWrapper
import app.logging.BillingCallback
import app.logging.LoggerHolder
import ui.BackHandler
import com.android.billingclient.api.a_2
import i0.f_2
import j0.c_2
import j0.d_2
import j0.e_2
import kotlin.random.Random
import ru.pritario.qr.presentation.Screens

class MainActivity : AppCompatActivity(R.layout.activity_main) {

    /**
     * Application.onCreate runs before any activity is built, so instance is already set here.
     */
    private val router: f_2 = App.instance.router

    private val navigator: d_2 by lazy {
        d_2(
            supportFragmentManager,
            R.id.container,
            c_2(this@MainActivity)
        )
    }

    private val billingManager: BillingStore by lazy(AppBillingFactory)

    private val billingClient: a_2 by lazy {
        billingManager.createBillingClient(this, BillingCallback)
    }

    fun handleIntent(intent: Intent?) {
        // -1 marks an absent extra and becomes null, so no Start screen is opened.
        val qrId = intent?.getLongExtra("qrId", -1)
            .takeIf { it != -1L }
        qrId?.let { id ->
            (LoggerHolder.logger as LoggerWrapper).delegate.trace("deeplink qrId: $id")
            g.a_2.o(router, Screens.Start(id, Random.nextInt()))
        }
        val uri = intent?.data
        // An intent with a qrId but no data is still logged as unknown.
        if (intent == null || uri == null) {
            (LoggerHolder.logger as LoggerWrapper).delegate.trace("unknown: ${intent?.extras}")
        } else {
            (LoggerHolder.logger as LoggerWrapper).delegate.trace("handle uri: $uri | ${uri.authority}")
            // Only the checkout authority navigates. Other URIs are just logged.
            when (uri.authority) {
                "checkout" -> g.a_2.i(router, Screens.EvneRel())
            }
        }
    }

    override fun onBackPressed() {
        // A BackHandler fragment gets the back press first. If it returns false, or there is no
        // such fragment, the router handles it.
        supportFragmentManager.findFragmentById(R.id.container)
            ?.takeIf{ f -> f is BackHandler && f.handleBack()}
            ?: g.a_2.b(router)
    }

    object AppBillingFactory : () -> BillingStore {
        override fun invoke(): BillingStore {
            return App.instance.billing
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // -1L is the same "no qr" value that handleIntent filters out.
        e_2.a(router, savedInstanceState, Screens.Start(-1L, 0))
        billingClient.e(object : g.d_2 {
            override fun a(billingResult: g.f_2) {
                if (billingResult.a == 0) {
                    billingManager.onBillingReady(billingClient)
                }
            }
            override fun b() {}
        })
        // The launch intent is handled after the initial screen call. Later intents arrive through
        // onNewIntent.
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onPause() {
        // The navigator is given to the router only between onResume and onPause.
        router.b(null)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        router.b(navigator)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        e_2.d(router, outState)
    }
}
