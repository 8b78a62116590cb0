/*
 * Supplies one coroutine scope plus the main and IO dispatchers. The function forms just return
 * the properties, so an implementation defines only three values.
 */
package app.coroutine.scope

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The app-wide coroutine scope (main thread) and dispatchers; property and function forms alike. */
interface DispatcherProvider {
    val scope: CoroutineScope
    val mainDispatcher: CoroutineDispatcher
    val io: CoroutineDispatcher

    fun scope(): CoroutineScope = scope

    fun ioDispatcher(): CoroutineDispatcher = io
}

class DefaultDispatcherProvider : DispatcherProvider {
    /**
     * The SupervisorJob keeps one failed child from cancelling the scope, and launched work starts
     * on the main thread.
     */
    override val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    override val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
    override val io = Dispatchers.IO
}
