// Stand-in for the Play Billing library's AcknowledgePurchaseResponseListener.
package evnerel

import app.billing.BillingResult

fun interface AcknowledgeCallback {
    fun onAcknowledged(result: BillingResult)
}
