// Stand-in for the analytics SDK's client (obfuscated package `e`; its SDK is not served and needs a
// server). It records each event it is given, in memory, and logs it. No upload.
package e

import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

/** The SDK client: [a] checks it is set up, [F] is its log thread. */
class d_2 {
    /** One logged event: type, properties, time. */
    data class LoggedEvent(val eventType: String, val properties: JSONObject?, val timestamp: Long)

    /** Test hook: every event logged so far, in order. */
    val events: MutableList<LoggedEvent> = CopyOnWriteArrayList()

    val F = WorkerThread("logThread")

    /** Whether the client can log; [methodName] names the caller for the log. */
    fun a(methodName: String): Boolean = true

    class WorkerThread(name: String) : HandlerThread(name) {
        lateinit var f: Handler

        /** Starts the thread and its handler if not yet done. */
        @Synchronized
        fun b() {
            if (!::f.isInitialized) {
                start()
                f = Handler(looper)
            }
        }
    }
}

/** The SDK's log-event task: records the event in the client and logs it. */
class h_2(
    private val client: d_2,
    private val eventType: String,
    private val properties: JSONObject?,
    apiProperties: JSONObject?,
    userProperties: JSONObject?,
    groups: JSONObject?,
    groupProperties: JSONObject?,
    private val timestamp: Long,
    outOfSession: Boolean,
) : Runnable {
    override fun run() {
        // The analytics SDK queues and uploads each event; here only type, properties and time are
        // kept in memory, and the other arguments are ignored.
        client.events += d_2.LoggedEvent(eventType, properties, timestamp)
        Log.i("e.d", "logEvent $eventType $properties")
    }
}

/** The SDK's utils. */
object p_2 {
    /** True for a null or blank string. */
    fun d(s: String?): Boolean = s.isNullOrBlank()

    /** A copy of [json]. */
    fun b(json: JSONObject?): JSONObject? = json?.let { JSONObject(it.toString()) }
}

/** The SDK's event buffer of a given capacity; the pipeline keeps one but never reads it. */
class j_2(capacity: Int)
