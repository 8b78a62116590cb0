/*
 * Acknowledges each purchase that is neither already acknowledged nor in state 4. It does this one
 * purchase at a time, in list order, on the IO dispatcher. It reads each purchase's token into
 * AcknowledgeParams and hands them to the fragment's billingClient.
 */
@file:JvmName("AcknowledgePurchasesJob")

package app.evnerel

import app.billing.AcknowledgeParams
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun EvneRelFragment.acknowledgePurchases(purchases: List<Purchase>) {
    // Missing fields fall back to defaults. No purchaseState reads as 1, so it passes the state
    // test, but no acknowledged flag reads as true, so that purchase is skipped.
    purchases.forEach { purchase ->
        // A purchase state of 4 is left alone, as are purchases already acknowledged
        if (purchase.c.optInt("purchaseState", 1) != 4 &&
            !purchase.c.optBoolean("acknowledged", true)
        ) {
            withContext(Dispatchers.IO) {
                // Acknowledge the purchase.

                val purseToken: String?  = purchase.c.let {
                    // The token key is tried first, and purchaseToken is read only as its fallback
                    // default.
                    it.optString("token", it.optString("purchaseToken"))
                }
                if (purseToken == null) {
                    throw IllegalArgumentException("Purchase token must be set")
                }
                val params = AcknowledgeParams().apply { this.purchaseToken = purseToken }

                billingClient.a(params) { }
            }
        }
    }
}
