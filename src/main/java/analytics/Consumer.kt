/*
 * Receives events: accepts decides by event name whether accept gets called.
 */
package analytics

import app.analytics.AbstractEvent

interface Consumer {
    fun accept(event: AbstractEvent)
    fun accepts(event: String): Boolean
}
