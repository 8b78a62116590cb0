/*
 * Amount paired with a currency string, attachable to an analytics event.
 */
package app.analytics

data class Sum(
    val amount: Double,
    val currency: String
)
