/*
 * Fans analytics events out to registered consumers on background coroutines. trackEvent launches
 * a coroutine per call. A DefaultEvent goes straight to the consumers that accept its name. An
 * Event first passes through every transformer, is matched to consumers by its transformed event
 * name, and is then run through all interceptors separately for each consumer. Every delivery goes
 * through acceptCatching, so a throwing consumer is reported and logged without stopping delivery
 * to the others.
 */
package analytics

import e.j_2
import app.analytics.AbstractEvent
import app.analytics.DefaultEvent
import app.analytics.Event
import java.util.logging.Logger
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class Analytics(
    private val consumerRegistry: Collection<Consumer>,
    private val transformers: Collection<Transformer>,
    private val interceptors: Collection<Interceptor>,
    private val context: CoroutineContext,
    recordLogs: Boolean
) {
    private val buffer = j_2(5)
    /**
     * Null when recordLogs is false, so each logger?. call below is skipped.
     */
    private val logger = AnalyticsLog().takeIf { recordLogs }

    private suspend fun trackDirectEvent(event: DefaultEvent) {

        logger?.log("Direct ==> ${event.name}")

        // A null name is matched as an empty string, and this path bypasses transformers and
        // interceptors.
        consumerRegistry
            .filter { it.accepts(event.name.orEmpty()) }
            .forEach { consumer ->
                acceptCatching(event)(consumer)
            }
    }

    // Исходное событие -> Трансформеры -> Интерцепторы -> Консументы
    private suspend fun trackGenericEvent(event: Event) {

        logger?.log("Generic ==> $event")

        var resultEvent = event
        for (transformer in transformers) {
            resultEvent = transformer.transform(resultEvent)
        }

        consumerRegistry
            .filter { it.accepts(resultEvent.event) }
            .forEach { consumer ->
                var intercepted: Event = resultEvent
                // Each consumer's chain starts again from the transformed event, so one consumer's
                // interception never leaks into what the next consumer receives.
                for (interceptor in interceptors) {
                    intercepted = interceptor.intercept(consumer, intercepted)
                }
                acceptCatching(intercepted)(consumer)
            }
    }

    // Ошибки консумента передаются в обработчик исключений контекста и в лог
    private fun acceptCatching(event: AbstractEvent): suspend Consumer.() -> Unit = {

        logger?.log("\n\tSend to ==> ${this::class.simpleName}\n\tEvent ==> $event")

        try {
            // Only Exception is caught. The handler is reached only when context is itself a
            // CoroutineExceptionHandler element, not a combined context holding one.
            accept(event)
        } catch (exception: Exception) {
            (context as? CoroutineExceptionHandler)?.handleException(coroutineContext, exception)
            // Message and stack-trace lines are appended only when present, so a null message adds
            // nothing.
            logger?.let { log ->
                val message = exception.message?.let { "\n$it" } ?: ""
                val stackTrace = exception.stackTrace?.let { "\n${it.joinToString("\n")}" } ?: ""
                log.logger.severe("Error accept event: $event$message$stackTrace")
            }
        }
    }

    fun trackEvent(event: AbstractEvent) {

        for (item in listOf(event)) {

            // Returns at once and gives no ordering between events. A dispatcher inside context
            // overrides Dispatchers.Default, and an AbstractEvent that is neither subtype is
            // silently dropped.
            CoroutineScope(Dispatchers.Default).launch(context) {
                when (item) {
                    is DefaultEvent -> trackDirectEvent(item)
                    is Event -> trackGenericEvent(item)
                }
            }
        }
    }

    companion object {
        /** The app's one instance. */
        fun tracker(): Analytics = app.tracking.AnalyticsProvider.getInstance()
    }
}
