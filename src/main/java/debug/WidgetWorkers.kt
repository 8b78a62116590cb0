/*
 * WidgetUpdateWorker redraws every widget immediately. WidgetStateSyncWorker reconciles stored
 * configurations with the live widget ids and the catalog in an app-scope coroutine, then saves
 * the result and redraws.
 */
package debug

import android.content.Context
import kotlinx.coroutines.launch
import ru.pritario.qr.App
import ru.pritario.qr.presentation.widget.QrWidgetProvider
import widget.AppWidgetIdsHelper

/** Redraws every widget. */
object WidgetUpdateWorker {
    fun start(context: Context) = QrWidgetProvider.updateAllWidgets(context.applicationContext)
}

/**
 * Drops the configurations of widgets that no longer exist, re-reads each configured code from the
 * catalog (a code missing there keeps its stored copy), stores them and redraws the widgets.
 */
object WidgetStateSyncWorker {
    fun start(context: Context) {
        // The coroutine holds the application context, not the caller's context.
        val appContext = context.applicationContext
        val app = App.instance
        app.dispatchers.scope.launch {
            val liveIds = AppWidgetIdsHelper(appContext).widgetIdsProvider(appContext)
            // For example, stored widgets 1, 2 and 3 with live ids {1, 3} drop widget 2, and
            // widget 1 takes the catalog's copy if one is found.
            val widgets = app.widgetStore.loadWidgets().filter { it.id in liveIds }.map { widget ->
                app.qrRepository.findQrById(widget.priraRix.id)?.let { widget.copy(priraRix = it) } ?: widget
            }
            app.widgetStore.saveWidgets(widgets)
            QrWidgetProvider.updateAllWidgets(appContext)
        }
    }
}
