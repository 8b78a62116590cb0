// Stand-ins for Play Billing library internals used by the copied billing code
// (BillingBroadcastManager's receiver, the BillingResults constants).
package app.billing

/** Holds the purchases listener of a kind-0 Polynomial (the broadcast manager). */
class PurchaseReceiver(@JvmField val manager: Polynomial, @JvmField val listener: PurchasesListener)

object PurchaseResults {
    @JvmField val ERROR = BillingResult(6, "An internal error occurred.")
}
