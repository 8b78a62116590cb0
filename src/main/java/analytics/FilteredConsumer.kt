/*
 * Base consumer that sends each Event through a client and ignores DefaultEvent. Its params plus
 * any sum/currency pair become a JSONObject, and the task is handed to the client's worker thread
 * or run inline. Event selection goes through EventTypeFilter, which accepts every name in ALL
 * mode.
 */
package analytics

import android.util.Log
import consumers.MetricaConsumer
import e.h_2
import e.p_2
import app.analytics.AbstractEvent
import app.analytics.DefaultEvent
import app.analytics.Event
import app.billing.ParamsLogger
import org.json.JSONObject

abstract class FilteredConsumer(
    eventFilterMode: EventFilterMode
) : Consumer {

    private val filter: (String) -> Boolean = EventTypeFilter(eventFilterMode)

    final override fun accept(event: AbstractEvent) {

        when (event) {
            is Event -> {
                // Единственная реализация отправляет событие через свой клиент
                val client = (this as MetricaConsumer).client
                val eventType = event.event
                val sumParams = event.sum?.let { sum ->
                    val builder = ParamsLogger(5, null)
                    builder.put("sum", sum.amount, true)
                    builder.put("currency", sum.currency, true)
                    @Suppress("UNCHECKED_CAST")
                    builder.params as Map<String, Any?>
                }
                // On duplicate keys the right-hand map wins, so params {sum=1, a=2} with a sum of
                // 10 become {sum=10, a=2, currency=…}.
                val params = JSONObject(event.params + (sumParams ?: emptyMap()))
                // The timestamp is taken when accept is called, not when the task runs.
                val currentTimeMillis = System.currentTimeMillis()
                // When p_2.d holds, an error is logged and nothing is sent; otherwise client.a
                // decides.
                val canLog = if (p_2.d(eventType)) {
                    Log.e("e.d", "Argument eventType cannot be null or blank in logEvent()")
                    false
                } else {
                    client.a("logEvent()")
                }
                if (canLog) {
                    val logTask = h_2(
                        client, eventType, p_2.b(params),
                        null, null, null, null, currentTimeMillis, false
                    )
                    val workerThread = client.F
                    // Runs the task directly when already on client.F; otherwise calls b() and
                    // then posts it through f.
                    if (Thread.currentThread() != workerThread) {
                        workerThread.b()
                        workerThread.f.post(logTask)
                    } else {
                        logTask.run()
                    }
                }
            }

            is DefaultEvent -> Unit
        }
    }

    final override fun accepts(event: String) = filter(event)


    private class EventTypeFilter(
        private val eventFilterMode: EventFilterMode
    ) : (String) -> Boolean {

        // An expression when over the enum, so adding a constant fails to compile until it gets a
        // branch.
        override fun invoke(eventType: String) = when (eventFilterMode) {
            EventFilterMode.ALL -> true
        }
    }
}
