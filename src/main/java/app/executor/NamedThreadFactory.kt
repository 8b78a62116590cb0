package app.executor

import java.util.concurrent.ThreadFactory

/** [java.util.concurrent.ThreadFactory] that names each spawned thread and optionally marks it daemon. */
internal class NamedThreadFactory(private val name: String, private val daemon: Boolean) : ThreadFactory {
    override fun newThread(runnable: Runnable?): Thread {
        // All threads share this exact name; no index is appended.
        val thread = Thread(runnable, name)
        // Daemon threads do not keep the JVM alive.
        thread.isDaemon = daemon
        return thread
    }
}
