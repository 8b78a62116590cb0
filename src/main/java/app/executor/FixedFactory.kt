package app.executor

import okhttp3.Call
import okhttp3.EventListener

/** An [EventListener.Factory] that always returns the same [EventListener], regardless of the [Call]. */
internal class FixedFactory(private val provider: EventListener) : EventListener.Factory {
    /**
     * Every call gets this one shared listener instance.
     */
    override fun create(call: Call): EventListener = provider
}
