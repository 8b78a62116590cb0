/*
 * Maps an event before consumer matching; transformers chain, each fed the previous output.
 */
package analytics

import app.analytics.Event

interface Transformer {
    suspend fun transform(event: Event): Event
}
