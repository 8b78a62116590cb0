package app.billing2

import android.content.Context
import app.billing.PurchaseListener
import com.android.billingclient.api.a_2
import kotlinx.coroutines.flow.MutableStateFlow

interface BillingStore {
    fun createBillingClient(context: Context, listener: PurchaseListener): a_2
    fun queryPurchases(billingClient: a_2)
    fun removeSku(sku: SkuId)

    /**
     * Mutable so an implementation can publish a new list; collectors observe each replacement.
     */
    val skuStates: MutableStateFlow<List<Sku>>
    fun isSkuOpen(sku: SkuId): Boolean

    /** Starts the purchase flow for [sku]; the billing result decides, this never marks it owned. */
    fun purchase(sku: SkuId)
}
