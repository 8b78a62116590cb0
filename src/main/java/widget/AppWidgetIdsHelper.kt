/*
 * Finds the ids of all placed widgets of both providers and builds the update broadcast for
 * QrWidgetProvider.
 */
package widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import ru.pritario.qr.presentation.widget.QrWidgetProvider
import ru.pritario.qr.presentation.widget.QrWidgetProviderSecond

/**
 * The lambda uses the Context passed to it, while createUpdateIntent uses the constructor Context.
 */
class AppWidgetIdsHelper(val context: Context) {

    /** The ids of every widget of both providers. */
    val widgetIdsProvider: (Context) -> IntArray = { ctx ->
        val manager = AppWidgetManager.getInstance(ctx)
        listOf(QrWidgetProvider::class.java, QrWidgetProviderSecond::class.java)
            .flatMap { manager.getAppWidgetIds(ComponentName(ctx, it)).toList() }
            .toIntArray()
    }

    /** An update broadcast to QrWidgetProvider for ids. */
    fun createUpdateIntent(ids: IntArray): Intent = Intent(context, QrWidgetProvider::class.java)
        .setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
}
