/*
 * One-method contract for screens that decide whether to consume a Back press.
 */
package ui

/** A screen that may consume Back: true when it did. */
interface BackHandler {
    fun handleBack(): Boolean
}
