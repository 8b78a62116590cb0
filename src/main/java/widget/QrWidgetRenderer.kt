/*
 * Draws one widget from its WidgetConfig. The code body becomes a bitmap stencil, the background
 * mask fills a square bitmap, and the foreground mask is drawn through the stencil on top, inset
 * by a margin. The result and a click intent that carries the widget id are pushed to that widget
 * through RemoteViews.
 */
package widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.RemoteViews
import app.billing.Polynomial
import app.configtab.createMaskDrawable
import app.configtab.createMaskedBitmapDrawable
import app.widget.WidgetConfig
import ru.pritario.qr.R
import ru.pritario.qr.presentation.widget.QrWidgetProvider

/** Draws the configured code into the widget and sets the tap intent QrWidgetProvider reads. */
class QrWidgetRenderer(private val context: Context, private val config: WidgetConfig) {

    fun render() {
        val qr = Polynomial(8)
        qr.updateQrBitmap(config.priraRix.body)
        // The cast assumes updateQrBitmap has left a Bitmap in data.
        val stencil = qr.data as Bitmap
        // 150 dp in pixels: at density 2 this gives 300.
        val size = (150 * context.resources.displayMetrics.density).toInt()
        // A quiet zone around the code keeps it scannable.
        val margin = size / 12
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The background is drawn first over the whole square, so the foreground drawn next lands
        // on top of it.
        createMaskDrawable(context, config.background).apply {
            setBounds(0, 0, size, size)
            draw(canvas)
        }
        createMaskedBitmapDrawable(context, config.foreground, stencil).apply {
            // At size 300 the margin is 25, so the code fills 25..275, a square of 250 px.
            setBounds(margin, margin, size - margin, size - margin)
            draw(canvas)
        }
        val views = RemoteViews(context.packageName, R.layout.widget_qr)
        views.setImageViewBitmap(R.id.qr_image, bitmap)
        // The action and the two extras are what the provider reads to recognise a widget tap and
        // its widget.
        val click = Intent(context, QrWidgetProvider::class.java)
            .setAction(ACTION_CLICK)
            .putExtra("widget_click", true)
            .putExtra("widget_id", config.id)
        // Using the widget id as the request code keeps each widget's PendingIntent separate;
        // otherwise FLAG_UPDATE_CURRENT would overwrite one widget's extras with another's.
        views.setOnClickPendingIntent(R.id.qr_image, PendingIntentFactory(config.id)(context, click))
        // Updates only this widget id.
        AppWidgetManager.getInstance(context).updateAppWidget(config.id, views)
        QrWidgetLog.logger.trace("render ${config.id}")
    }

    companion object {
        const val ACTION_CLICK = "ru.pritario.qr.action.WIDGET_CLICK"
    }
}
