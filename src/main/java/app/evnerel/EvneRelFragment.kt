/*
 * Shows the premium purchase screen and drives its billing calls. onViewCreated sets up the
 * toolbar, observes SKU states from the BillingStore and passes a BillingStateListener to the
 * lazily built billingClient. When setup reports response code 0, it fetches the premium SKU into
 * skuDetails, shows its price and asks the store to query purchases. The open button reads that
 * same skuDetails field to log an analytics event and build FlowParams, so a click before the
 * fetch completes does nothing.
 */
package app.evnerel

import analytics.Analytics
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import app.analytics.Event
import ui.BindingFragment
import ui.ToolbarController
import app.billing.BillingResult
import app.billing.BillingStateListener
import app.billing.DeferredResponseListener
import app.billing.FlowParams
import app.billing.ParamsLogger
import app.billing.SkuDetailsResult
import app.billing.SkuQueryParams
import app.billing.toSum
import app.billing2.BillingStore
import app.billing2.CallbackHandler
import app.billing2.InAppLog
import app.billing2.SkuState
import app.binding.ViewBindingProperty
import app.click.setDebouncedClickListener
import app.coroutine.scope.DispatcherProvider
import app.logback.LoggerWrapper
import app.main.LongClickListener
import app.main.MultiObserver
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import ru.pritario.qr.App
import ru.pritario.qr.BuildConfig
import ru.pritario.qr.R
import ru.pritario.qr.databinding.EvneRelFragmentBinding

class EvneRelFragment : BindingFragment(R.layout.pro_checkout_fragment, EvneRelKeys.openProScreenEvent) {


    /**
     * Trace output goes through this logger, except the SKU query result, which is written to
     * InAppLog.LOG.
     */
    private val logger: Logger = LoggerWrapper(LoggerFactory.getLogger("purshase_logger"))

    private val binding: EvneRelFragmentBinding by ViewBindingProperty(EvneRelFragmentBinding::class.java, this)

    val dispatcherProvider: DispatcherProvider by lazy {
        App.instance.dispatchers
    }


    val viewModel: BillingStore by lazy {
        App.instance.billing
    }


    /**
     * Exposed as the Lazy object itself, so a caller reads value to obtain the router on first
     * use.
     */
    @JvmField val settingsLazy = lazy {
        App.instance.router
    }


    private val billingListener = CallbackHandler(this)
    /**
     * Built on first access from the store, with the CallbackHandler above. Because it needs
     * requireContext(), it must not be touched before the fragment is attached. All later calls
     * share this one instance.
     */
    val billingClient: BillingClient by lazy {
        viewModel.createBillingClient(requireContext(), billingListener)
    }


    /**
     * Collected on the IO dispatcher only while it has an active observer, which onViewCreated
     * attaches using the view's lifecycle owner.
     */
    private val skuDetailsLive: LiveData<List<SkuState>> = viewModel
        .skuStates
        .asLiveData(Dispatchers.IO + SupervisorJob())


    /**
     * Stays null until the setup callback's coroutine stores the fetched details. Null also
     * results when the store returns no premium SKU.
     */
    @JvmField var skuDetails: SkuDetails? = null


    private suspend fun premiumSkuDetails(): SkuDetails? {
        val skuDetailsResult = withContext(dispatcherProvider.ioDispatcher()) {
            // Query the details of the premium SKU from Google Play
            val skuList = ArrayList(listOf(
                "premium"
            ))
            val params = SkuQueryParams()
            params.skuType = "inapp"
            params.skuList = skuList

            // The deferred turns the listener callback into a suspend point. await returns once
            // DeferredResponseListener completes it, and until then this coroutine stays
            // suspended.
            val deferred = CompletableDeferred<SkuDetailsResult>()
            billingClient.d(params, DeferredResponseListener(deferred))
            deferred.await()
        }
        InAppLog.LOG.trace("skuDetails ${skuDetailsResult}")


        // An empty or null list (the store offers no such product) gives null.
        return skuDetailsResult.skuDetailsList?.firstOrNull()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws ClassCastException if the host is not a ToolbarController.
        val toolbarController = host() as ToolbarController
        toolbarController.setupNavigation()
        toolbarController.setTitle(getString(R.string.premium))

        skuDetailsLive.observe(viewLifecycleOwner, MultiObserver(this))


        billingClient.e(object : BillingStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                logger.trace("onBillingSetupFinished ${billingResult.responseCode}")

                // For any other code, no SKU fetch or purchase query happens, and the price text
                // keeps its layout value.
                if (billingResult.responseCode == 0) {
                    // get sku details
                    dispatcherProvider.scope().launch {
                        val details = premiumSkuDetails()
                        skuDetails = details
                        // The price text changes only when details were found, using their price
                        // string.
                        skuDetails?.let { binding.price.text = getString(R.string.premium_price, it.b.optString("price")) }
                    }

                    viewModel.queryPurchases(billingClient)
                }
            }

            override fun onBillingServiceDisconnected() {
                logger.trace("onBillingServiceDisconnected")
            }
        })


        binding.open.setDebouncedClickListener {
            skuDetails?.let {
                val tracker = Analytics.tracker()
                val params = ParamsLogger(5, null)
                params.put("productId", it.a(), true)
                tracker.trackEvent(Event("open_pro_screen_billing_start", it.toSum(), params.params))

                // Validate the SKU list before launching the billing flow
                val skuDetailsList = ArrayList<SkuDetails>()
                skuDetailsList.add(it)
                if (skuDetailsList.isEmpty()) {
                    throw IllegalArgumentException("SkuDetails must be provided.")
                }
                for (i in 0 until skuDetailsList.size) {
                    if (skuDetailsList[i] == null) {
                        throw IllegalArgumentException("SKU cannot be null.")
                    }
                }
                // With two or more entries, each entry's b() and c() must match the first entry's,
                // unless either side is play_pass_subs. For example, types inapp and subs throw,
                // while inapp and play_pass_subs pass. A single entry, as built above, skips both
                // loops.
                if (skuDetailsList.size > 1) {
                    val first = skuDetailsList[0]
                    val type = first.b()
                    for (i in 0 until skuDetailsList.size) {
                        val details = skuDetailsList[i]
                        if (type != "play_pass_subs" && details.b() != "play_pass_subs"
                            && type != details.b()
                        ) {
                            throw IllegalArgumentException("SKUs should have the same type.")
                        }
                    }
                    val packageName = first.c()
                    for (i in 0 until skuDetailsList.size) {
                        val details = skuDetailsList[i]
                        if (type != "play_pass_subs" && details.b() != "play_pass_subs"
                            && packageName != details.c()
                        ) {
                            throw IllegalArgumentException("All SKUs must have the same package name.")
                        }
                    }
                }

                val flowParams = FlowParams()
                // True when the first entry's c() value is non-empty.
                flowParams.hasPackageName = !skuDetailsList[0].c().isEmpty()
                flowParams.oldSku = null
                flowParams.profileId = null
                flowParams.accountId = null
                flowParams.prorationMode = 0
                flowParams.skuDetailsList = skuDetailsList
                flowParams.vrPurchaseFlow = false

                // The returned response code is only logged; nothing in the click handler branches
                // on it.
                val purchaseResult = billingClient.b(
                    requireActivity(),
                    flowParams
                ).responseCode
                logger.trace("pushaseresult ${purchaseResult}")
            }
        }

        // The long-click handler is attached only for the debug build type.
        if (BuildConfig.BUILD_TYPE == "debug") {
            binding.open.setOnLongClickListener(LongClickListener(this))
        }
    }

}
