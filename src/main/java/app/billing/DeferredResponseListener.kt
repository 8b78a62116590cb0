/*
 * Turns the billing client's product-details callback into a value a coroutine can await. Only the
 * first response completes the deferred; later ones are ignored.
 */
package app.billing

import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.CompletableDeferred

/** Completes [deferred] with the answer of a product-details query. */
class DeferredResponseListener(private val deferred: CompletableDeferred<SkuDetailsResult>) : SkuDetailsResponseListener {
    override fun onSkuDetailsResponse(result: BillingResult, skuDetailsList: List<SkuDetails>?) {
        deferred.complete(SkuDetailsResult(result, skuDetailsList))
    }
}
