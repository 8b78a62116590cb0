/*
 * Holds Room schema migrations and a one-off data migration that turns stored content into a saved
 * item and points every widget at it.
 */
package app.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.logback.LoggerWrapper
import app.widget.WidgetStore
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import prirarix.PriraRixService
import ru.pritario.qr.App
import ru.pritario.qr.presentation.widget.QrWidgetProvider

object Migrations {

    /**
     * Moving from schema 1 to 2 only creates the ScanHistoryEntity table.
     */
    val migration1To2 = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE TABLE `ScanHistoryEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `body` TEXT NOT NULL, `date` TEXT NOT NULL)")
        }
    }

    val tracer: Logger = LoggerWrapper(LoggerFactory.getLogger("QrMigration"))

    suspend fun firstMigration(qrService: PriraRixService, widgetStore: WidgetStore) {
        tracer.trace("beforeMigration " + widgetStore.loadWidgets().joinToString { it.toString() })

        // Null content returns early and empty content is skipped; only non-empty content is
        // saved, then cleared, so it is never cleared before a copy exists.
        val oldQr = qrService.getContent() ?: return//ignore if missing

        if (oldQr.isNotEmpty()) {
            val qrCreated = qrService.saveQr(oldQr)
            qrService.clearContent()
            tracer.trace("qrCreated = $qrCreated")

            // Every stored widget is rewritten with the saved result, then all widgets are
            // redrawn.
            val newWidgets = widgetStore.loadWidgets().map { it.copy(priraRix = qrCreated) }
            widgetStore.saveWidgets(newWidgets)
            QrWidgetProvider.updateAllWidgets(App.instance)
            tracer.trace("afterMigration " + widgetStore.loadWidgets().joinToString { it.toString() })
        } else {
            //ignore if body empty
        }
    }
}
