/*
 * Drives home-screen QR widgets whose clicks arrive as broadcasts carrying "widget_click" and
 * "widget_id". Click times kept in a WidgetStore separate a click that passes
 * RecentUpdateFilter(300L) from one that does not. A passing click opens MainActivity on the
 * widget's entry. Any other click is recorded, triggers an immediate update broadcast and
 * schedules another update through AlarmManager. onUpdate reads the same stored configs and clicks
 * to render each widget, so the click recorded here decides how onUpdate draws it.
 */
package ru.pritario.qr.presentation.widget

import android.app.AlarmManager
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.os.Build
import prirarix.PriraRixEntry
import prirarix.PriraRixService
import ru.pritario.qr.App
import ru.pritario.qr.MainActivity
import widget.AppWidgetIdsHelper
import widget.PendingIntentFactory
import widget.QrWidgetLog
import widget.QrWidgetRenderer
import widget.RecentUpdateFilter
import app.widget.ClickAction
import app.widget.WidgetConfig
import app.widget.WidgetStore

open class QrWidgetProvider : AppWidgetProvider() {

    /**
     * Lazy, so App.instance is read on first use rather than when the system creates the provider.
     */
    private val widgetRepository: PriraRixService by lazy { App.instance.qrRepository }
    private val actionStore: WidgetStore by lazy { App.instance.widgetStore }

    /**
     * The lookup may yield null; in that case the click path below updates all widgets instead of
     * setting an alarm.
     */
    private val alarmManagerProvider: (Context) -> AlarmManager? = AlarmManagerProvider.instance

    override fun onReceive(context: Context, intent: Intent?) {
        // The base class still dispatches standard widget broadcasts, such as updates, to onUpdate
        // before the click check runs.
        super.onReceive(context, intent)
        QrWidgetLog.logger.trace(
            "onReceive=${intent?.extras?.getInt("widget_id", -1)} isAlarm=${
                intent?.extras?.getString(
                    "isAlarm",
                    "none"
                )
            } widgetClick=${intent?.extras?.containsKey("widget_click")}"
        )
        if (intent != null && intent.extras?.containsKey("widget_click") == true) {
            QrWidgetLog.logger.trace("hasWidgetClick")
            val id = intent.getIntExtra("widget_id", -1)
            // Ids of zero or below, including the -1 default when the extra is missing, skip click
            // handling and refresh every widget instead.
            if (id > 0) {
                QrWidgetLog.logger.trace("doubleClick")
                // Only the first stored click with this id is checked; with none, the click counts
                // as not passing.
                val isDoubleClick = actionStore.loadClicks()
                    .find { action -> action.id == id }
                    ?.let { action -> RecentUpdateFilter(300L)(action) }
                    ?: false
                val config = actionStore.loadWidgets().find { config -> config.id == id }
                if (isDoubleClick) {
                    val helper = AppWidgetIdsHelper(context)
                    val widget = config?.priraRix
                    // With no stored config, or a config without an entry, MainActivity receives
                    // qrId 0.
                    val idx = widget?.id ?: 0L
                    val mainIntent = Intent(helper.context, MainActivity::class.java)
                    mainIntent.putExtra("qrId", idx)
                    // NEW_TASK is required because startActivity is called from a receiver context
                    // rather than an activity.
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    context.startActivity(mainIntent)
                } else {
                    QrWidgetLog.logger.trace("provider else")
                    // The click is stored before the update broadcast, so the onUpdate it triggers
                    // finds this click when it applies RecentUpdateFilter(2000L).
                    actionStore.recordClick(ClickAction(id, System.currentTimeMillis()))
                    val widgets = listOf(id)

                    context.sendBroadcast(AppWidgetIdsHelper(context).createUpdateIntent(widgets.toIntArray()))
                    // Schedule a repeated update of the clicked widget shortly after the click
                    val helper = AppWidgetIdsHelper(context)
                    val updateIntent = helper.createUpdateIntent(widgets.toIntArray())
                    // Adds 1000 to the widget id to form the request code, so widget 7 uses 1007
                    // and each widget id gets its own code.
                    val pendingIntent = PendingIntentFactory(id + 1000)(helper.context, updateIntent)
                    val alarmManager = alarmManagerProvider(context)
                    QrWidgetLog.logger.trace("setAlarm is null = ${alarmManager == null}")
                    alarmManager
                        ?.let { manager ->
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || manager.canScheduleExactAlarms())) {
                                manager.setExactAndAllowWhileIdle(
                                    AlarmManager.RTC_WAKEUP,
                                    System.currentTimeMillis() + 2000,
                                    pendingIntent
                                )
                            } else {
                                manager.set(
                                    AlarmManager.RTC_WAKEUP,
                                    System.currentTimeMillis() + 2000,
                                    pendingIntent
                                )
                            }
                        }
                        ?: updateAllWidgets(context)
                }
            } else {
                updateAllWidgets(context)
            }
        }
    }

    /**
     * A widget whose click passes RecentUpdateFilter(2000L) is drawn with the default config but
     * keeps its priraRix. An id with no stored config gets the default config with a placeholder
     * entry.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        QrWidgetLog.logger.trace("onUpdate ${appWidgetIds.joinToString(" -> ")}")
        val defaultConfig = WidgetConfig.DEFAULT
        val currentConfigs: List<WidgetConfig> = actionStore.loadWidgets()
        QrWidgetLog.logger.trace("configs " + currentConfigs.joinToString(separator = " -> ", transform = ConfigIdMapper.instance))
        val currentActions: List<ClickAction> = actionStore.loadClicks()
        QrWidgetLog.logger.trace("actions " + currentActions.joinToString(separator = " -> ", transform = ActionIdMapper.instance))
        // Each id is resolved independently; with several stored clicks or configs for one id, the
        // first match wins.
        appWidgetIds.forEach { id ->
            val doubleClick = currentActions
                .find { action -> action.id == id }
                ?.let { action -> RecentUpdateFilter(2000L)(action) }
                ?: false
            val renderConfig = currentConfigs
                .find { config -> config.id == id }
                ?.let { existedConfig ->
                    if (doubleClick) {
                        defaultConfig.copy(id = id, priraRix = existedConfig.priraRix)
                    } else {
                        existedConfig
                    }
                }
                ?: defaultConfig.copy(id = id, priraRix = PriraRixEntry(0L, "test page", "", 0L))
            QrWidgetRenderer(context, renderConfig).render()
        }
    }

    /**
     * Stateless function objects, each with one shared instance held in its companion.
     */
    private class AlarmManagerProvider private constructor() : (Context) -> AlarmManager? {
        override fun invoke(context: Context): AlarmManager? {
            return context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
        }

        companion object ClassInstance {
            val instance: AlarmManagerProvider = AlarmManagerProvider()
        }
    }

    /**
     * Turns configs and clicks into their ids for the trace lines in onUpdate.
     */
    private class ConfigIdMapper private constructor() : (WidgetConfig) -> String {
        override fun invoke(p1: WidgetConfig): String = p1.id.toString()

        companion object ClassInstance {
            val instance = ConfigIdMapper()
        }
    }

    private class ActionIdMapper private constructor() : (ClickAction) -> String {
        override fun invoke(p1: ClickAction): String = p1.id.toString()

        companion object ClassInstance {
            val instance = ActionIdMapper()
        }
    }

    companion object {
        /**
         * Builds one update broadcast from every id helper.widgetIdsProvider returns; used for
         * invalid click ids and when no AlarmManager is available.
         */
        fun updateAllWidgets(context: Context) {
            val helper = AppWidgetIdsHelper(context)
            context.sendBroadcast(
                    helper.createUpdateIntent(
                        helper.widgetIdsProvider(helper.context)
                    )
            )
            QrWidgetLog.logger.trace("updateAllWidgets")
        }
    }
}
