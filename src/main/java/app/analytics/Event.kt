/*
 * Named analytics event with an optional sum and a parameter map.
 */
package app.analytics

data class Event(
    val event: String,
    val sum: Sum?,
    val params: Map<String, Any>
) : AbstractEvent(event)
