// Stand-ins for the Play Billing library's result, listener and parameter types
// (BillingResult, BillingClientStateListener, PurchasesUpdatedListener, PurchasesResponseListener,
// SkuDetailsResponseListener, AcknowledgePurchaseParams, BillingFlowParams, SkuDetailsParams,
// SkuDetailsResult), under the app.billing names the code uses.
package app.billing

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails

/** Response code (0 = OK) and debug message. */
data class BillingResult(@JvmField val responseCode: Int, @JvmField val debugMessage: String)

interface BillingStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

/** Purchase-flow callback. */
interface PurchasesListener {
    fun onPurchasesResult(result: BillingResult, purchases: List<Purchase>?)
}

typealias PurchaseListener = PurchasesListener

/** Purchase-query callback (BillingClient.c). */
interface PurchasesQueryListener {
    fun refreshPurchases(result: BillingResult, purchases: List<Purchase>)
}

fun interface SkuDetailsResponseListener {
    fun onSkuDetailsResponse(result: BillingResult, skuDetailsList: List<SkuDetails>?)
}

class AcknowledgeParams {
    @JvmField var purchaseToken: String? = null
}

class FlowParams {
    var hasPackageName = false
    var oldSku: String? = null
    var profileId: String? = null
    var accountId: String? = null
    var prorationMode = 0
    var skuDetailsList = ArrayList<SkuDetails>()
    var vrPurchaseFlow = false
}

class SkuQueryParams {
    var skuType = ""
    var skuList: List<String> = emptyList()
}

data class SkuDetailsResult(val billingResult: BillingResult, val skuDetailsList: List<SkuDetails>?)
