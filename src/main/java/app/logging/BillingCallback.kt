/*
 * A singleton purchases listener that only traces each update on the "purchases" logger. It writes
 * the response code and debug message joined by "|", then the purchase list, which may be null.
 */
package app.logging

import app.billing.BillingResult
import app.billing.PurchasesListener
import app.logback.LoggerWrapper
import com.android.billingclient.api.Purchase
import org.slf4j.LoggerFactory

/** The main activity's purchases listener: it only logs what the billing client reports. */
object BillingCallback : PurchasesListener {
    private val logger = LoggerWrapper(LoggerFactory.getLogger("purchases"))

    override fun onPurchasesResult(result: BillingResult, purchases: List<Purchase>?) {
        logger.trace("purchases result=${result.responseCode}|${result.debugMessage} purchases=$purchases")
    }
}
