/*
 * Wraps upstream so each value it emits passes through transform before it reaches the collector;
 * nothing runs until collect, and each collect collects upstream again.
 */
package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedFlow(val upstream: Flow<Any?>, val transform: (value: Any?) -> Any?) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(object : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                val transformed = transform(value)
                collector.emit(transformed)
            }
        })
    }
}
