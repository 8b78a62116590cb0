// Stand-in for the Play Store behind the billing client: it holds no purchases and offers no
// products. Only a test's own call (addPurchase / addProduct) puts anything into it.
package com.android.billingclient.api

import org.json.JSONObject

object PlayStore {
    private val purchases = mutableListOf<Purchase>()
    private val products = mutableListOf<SkuDetails>()

    /** Test hook: the store reports a purchase of [productId] (not yet acknowledged). */
    @JvmStatic @Synchronized
    fun addPurchase(productId: String, token: String = "token-$productId") {
        purchases += Purchase(JSONObject().put("productId", productId).put("purchaseToken", token)
            .put("purchaseState", 0).put("acknowledged", false).toString())
    }

    /** Test hook: the store offers [productId] at [price] (e.g. "$1.99"). */
    @JvmStatic @Synchronized
    fun addProduct(productId: String, price: String, priceAmountMicros: Long, currency: String) {
        products += SkuDetails(JSONObject().put("productId", productId).put("type", "inapp").put("price", price)
            .put("price_amount_micros", priceAmountMicros).put("price_currency_code", currency).toString())
    }

    /** Test hook: empties the store. */
    @JvmStatic @Synchronized
    fun clear() {
        purchases.clear()
        products.clear()
    }

    @Synchronized fun purchases(): List<Purchase> = purchases.toList()

    @Synchronized fun products(): List<SkuDetails> = products.toList()

    /** Marks the purchase with this token acknowledged; false when the store holds none. */
    @Synchronized
    fun acknowledge(token: String?): Boolean {
        val purchase = purchases.firstOrNull { it.c.optString("purchaseToken") == token } ?: return false
        purchase.c.put("acknowledged", true)
        return true
    }
}
