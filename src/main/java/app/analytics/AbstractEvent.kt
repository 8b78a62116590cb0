/*
 * Base type for analytics events, carrying an optional event name.
 */
package app.analytics

abstract class AbstractEvent(val name: String?)
