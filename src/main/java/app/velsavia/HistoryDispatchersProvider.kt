/*
 * Returns App.instance.dispatchers each time it is invoked, deferring that read until the delegate
 * first asks for it.
 */
package app.velsavia

import app.coroutine.scope.DispatcherProvider
import ru.pritario.qr.App

/**
 * Gives the app-wide dispatchers to the history fragment's lazy delegate.
 */
internal object HistoryDispatchersProvider : () -> DispatcherProvider {
    override fun invoke(): DispatcherProvider {
        return App.instance.dispatchers
    }
}
