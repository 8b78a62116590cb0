// Obfuscated Play Billing names (BillingClientStateListener, BillingResult), pointed at the
// app.billing stand-ins.
package g

typealias d_2 = app.billing.BillingStateListener
typealias f_2 = app.billing.BillingResult
