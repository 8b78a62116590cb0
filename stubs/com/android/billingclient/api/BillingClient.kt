// Stand-in for the Play Billing library's BillingClient (not usable here: it needs the Play Store).
// Letters as the decompiled callers use them: a acknowledgePurchase, b launchBillingFlow,
// c queryPurchasesAsync, d querySkuDetailsAsync, e startConnection.
package com.android.billingclient.api

import android.app.Activity
import app.billing.AcknowledgeParams
import app.billing.BillingResult
import app.billing.BillingStateListener
import app.billing.FlowParams
import app.billing.PurchasesQueryListener
import app.billing.SkuDetailsResponseListener
import app.billing.SkuQueryParams
import evnerel.AcknowledgeCallback

abstract class BillingClient {
    abstract fun a(params: AcknowledgeParams, listener: AcknowledgeCallback)
    abstract fun b(activity: Activity, params: FlowParams): BillingResult
    abstract fun c(skuType: String, listener: PurchasesQueryListener)
    abstract fun d(params: SkuQueryParams, listener: SkuDetailsResponseListener)
    abstract fun e(listener: BillingStateListener)
}

/** The obfuscated name of [BillingClient]. */
typealias a_2 = BillingClient

/** The obfuscated name of [BillingClientImpl]. */
typealias b_2 = BillingClientImpl
