/*
 * Open event subtype with no name; only subclasses can construct it.
 */
package app.analytics

open class DefaultEvent protected constructor() : AbstractEvent(null)
