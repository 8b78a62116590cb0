/*
 * Rewrites an event for one consumer, chained after earlier interceptors' output.
 */
package analytics

import app.analytics.Event

interface Interceptor {
    suspend fun intercept(consumer: Consumer, event: Event): Event
}
