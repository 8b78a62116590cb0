package kotlinx.coroutines.flow.internal

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Channel flow that operates on an upstream [flow].
 */
@Suppress("NAME_SHADOWING")
internal abstract class ChannelFlowOperator<S, T>(
    @JvmField
    protected val flow: Flow<S>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {
    // Collects the upstream flow into the given collector
    protected abstract suspend fun flowCollect(collector: FlowCollector<T>)

    // Changes collecting context upstream to the specified newContext, while collecting in the original context
    private suspend fun collectWithContextUndispatched(
        collector: FlowCollector<T>,
        newContext: CoroutineContext
    ) {
        // Sending and no-op collectors do not depend on the collector's context, so they skip the
        // wrapper that restores it on each emit.
        val collector = if (collector is SendingCollector<*> || collector is NopCollector) {
            collector
        } else {
            UndispatchedContextCollector(collector, coroutineContext)
        }
        // Upstream runs in newContext without a dispatch, since the interceptor is unchanged.
        return withContextUndispatched(newContext, collector, block = { flowCollect(it) })
    }

    override suspend fun collect(collector: FlowCollector<T>) {
        // Fast path when channel creation is optional
        if (capacity == Channel.OPTIONAL_CHANNEL) {
            val collectContext = coroutineContext
            val newContext = collectContext + context // compute resulting collect context
            if (newContext == collectContext)
                return flowCollect(collector) // fast-path, same context -- just invoke directly
            // Only non-dispatcher elements differ, so the context is swapped in place with no
            // thread hop and no channel.
            if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor])
                return collectWithContextUndispatched(collector, newContext) // just change current context
        }
        // slow path
        return super.collect(collector)
    }

    /**
     * Slow path: upstream is collected in the producer coroutine and every value is sent into its
     * channel.
     */
    override suspend fun produceImpl(scope: ProducerScope<T>) =
        flowCollect(SendingCollector(scope))

    override fun toString(): String = "$flow -> ${super.toString()}"
}
