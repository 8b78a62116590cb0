// Stand-in for the Play Billing library's BillingClientImpl, backed by the PlayStore stand-in.
// It answers unpaid: setup succeeds, queries return what PlayStore holds (nothing unless a test
// adds it), and a purchase flow never buys: it reports a non-OK result. Callbacks run on the main looper.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import app.billing.AcknowledgeParams
import app.billing.BillingResult
import app.billing.BillingStateListener
import app.billing.FlowParams
import app.billing.Polynomial
import app.billing.PurchasesListener
import app.billing.PurchasesQueryListener
import app.billing.SkuDetailsResponseListener
import app.billing.SkuQueryParams
import app.billing.TaskRunnable
import evnerel.AcknowledgeCallback
import playbilling.BillingService

class BillingClientImpl(
    versionOverride: String?,
    enablePendingPurchases: Boolean,
    context: Context,
    listener: PurchasesListener,
) : BillingClient() {
    /** Library version sent to the billing service. */
    @JvmField val b: String = versionOverride ?: "4.0.0"

    /** Holds the purchases listener (kind 0: purchase receiver). */
    @JvmField val d: Polynomial = Polynomial(context, listener)

    @JvmField val e: Context = context

    /** The billing service; there is none here, so it stays null. */
    @JvmField var f: BillingService? = null

    private val main = Handler(Looper.getMainLooper())

    override fun e(listener: BillingStateListener) {
        main.post { listener.onBillingSetupFinished(BillingResult(OK, "")) }
    }

    override fun c(skuType: String, listener: PurchasesQueryListener) {
        // skuType is ignored: every stored purchase comes back, whereas the Play Billing library
        // returns only purchases of that type.
        val purchases = PlayStore.purchases()
        main.post { listener.refreshPurchases(BillingResult(OK, ""), purchases) }
    }

    override fun d(params: SkuQueryParams, listener: SkuDetailsResponseListener) {
        val details = PlayStore.products().filter { it.b() == params.skuType && it.a() in params.skuList }
        main.post { listener.onSkuDetailsResponse(BillingResult(OK, ""), details) }
    }

    /** Never buys: the result (item unavailable, or cancelled as no payment can be made) goes to the purchases listener. */
    override fun b(activity: Activity, params: FlowParams): BillingResult {
        val known = params.skuDetailsList.all { sku -> PlayStore.products().any { it.a() == sku.a() } }
        val result = if (known) BillingResult(USER_CANCELED, "No payment can be made here")
        else BillingResult(ITEM_UNAVAILABLE, "Item is not available")
        main.post(TaskRunnable(this, result))
        return result
    }

    override fun a(params: AcknowledgeParams, listener: AcknowledgeCallback) {
        val done = PlayStore.acknowledge(params.purchaseToken)
        main.post { listener.onAcknowledged(if (done) BillingResult(OK, "") else BillingResult(ITEM_NOT_OWNED, "Unknown purchase token")) }
    }

    companion object {
        const val OK = 0
        const val USER_CANCELED = 1
        const val ITEM_UNAVAILABLE = 4
        const val ITEM_NOT_OWNED = 8
    }
}
