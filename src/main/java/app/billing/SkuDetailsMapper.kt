@file:JvmName("SkuDetailsMapper")

package app.billing

import app.analytics.Sum
import com.android.billingclient.api.SkuDetails

/** The product's price as an analytics sum (micros to units, with its currency code). */
fun SkuDetails.toSum(): Sum = Sum(b.optLong("price_amount_micros") / 1_000_000.0, b.optString("price_currency_code"))
