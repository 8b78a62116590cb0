/*
 * A function object that yields App.instance.dispatchers when invoked, so the application is read
 * at first use.
 */
package app.velsavia

import app.coroutine.scope.DispatcherProvider
import ru.pritario.qr.App

/**
 * Gives the app-wide dispatchers to the fragment's lazy delegate on first use.
 */
internal object AppDispatchersProvider : () -> DispatcherProvider {
    override fun invoke(): DispatcherProvider {
        return App.instance.dispatchers
    }
}
