/*
 * Builds broadcast PendingIntents under one fixed request code.
 */
package widget

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

/** A broadcast PendingIntent under requestCode. */
class PendingIntentFactory(private val requestCode: Int) : (Context, Intent) -> PendingIntent {
    /**
     * FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent.
     * FLAG_IMMUTABLE is required on newer Android versions. QrWidgetRenderer passes the widget id
     * as the request code, so each widget keeps its own extras.
     */
    override fun invoke(context: Context, intent: Intent): PendingIntent = PendingIntent.getBroadcast(
        context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
}
