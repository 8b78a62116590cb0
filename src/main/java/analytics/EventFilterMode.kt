/*
 * A new constant needs its own branch in EventTypeFilter.invoke.
 */
package analytics

enum class EventFilterMode {
    ALL
}
