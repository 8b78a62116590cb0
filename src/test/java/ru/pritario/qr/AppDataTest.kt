/*
 * Checks app start-up under Robolectric against the shared App.instance: the first screen and
 * night mode, the database upgrade from version 1, and the one-time move of a code stored under an
 * old preference key into the catalog. Each test drives start-up itself, either by building
 * MainActivity or by calling app.onCreate() again. It then reads the results back through the
 * repositories and stores. Work that start-up runs in the background is awaited with waitFor,
 * whose lambdas return null until the expected state appears.
 */
package ru.pritario.qr

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import app.main.MainFragment
import app.widget.WidgetConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppDataTest {
    private val app get() = App.instance

    /** The app starts on the main screen in scan mode, its database at version 2, night mode from the stored flag. */
    @Test fun startShowsMainScreen() {
        // Nothing has stored the night flag yet, so the default mode is read before any activity
        // starts.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        val act = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        assertTrue(act.top() is MainFragment)
        assertEquals(View.VISIBLE, act.findViewById<View>(R.id.scan_message).visibility)
        assertEquals(View.GONE, act.findViewById<View>(R.id.qr_recycler).visibility)
        assertEquals(2, app.database.openHelper.readableDatabase.version)
        // commit() writes synchronously, so the flag is stored before onCreate() runs again and
        // reads it.
        app.prefsStore.getPreferences().edit().putBoolean("key_night_mode", true).commit()
        // Re-running onCreate() on the same App instance is what re-applies night mode here; no
        // activity is rebuilt.
        app.onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    /** A version-1 database file opens as version 2 with its rows kept and the history table added. */
    @Test fun version1DatabaseMigrates() {
        // The file is deleted so the old schema below starts from nothing; mkdirs covers a
        // databases folder that does not exist yet.
        val file = app.getDatabasePath("db").apply { parentFile!!.mkdirs(); delete() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use {
            it.execSQL("CREATE TABLE IF NOT EXISTS `PriraRixEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `body` TEXT NOT NULL, `name` TEXT NOT NULL, `createDate` TEXT NOT NULL, `expireData` TEXT NOT NULL)")
            it.execSQL("INSERT INTO PriraRixEntity(body, name, createDate, expireData) VALUES('old body', 'old', '', '')")
            // Setting version 1 before the handle closes makes the next open through the app's
            // database upgrade the file from 1 to 2.
            it.version = 1
        }
        // The first repository read opens the file and runs the upgrade; the row written with raw
        // SQL must come back unchanged.
        assertEquals(listOf("old body"), runBlocking { app.qrRepository.getAllQr() }.map { it.body })
        assertEquals(2, app.database.openHelper.readableDatabase.version)
        // Saving and reading back a history row proves that the table added by the upgrade is
        // usable.
        val scan = runBlocking { app.historyRepository.saveQr("scan") }
        assertEquals("scan", runBlocking { app.historyRepository.findQrById(scan.id) }!!.body)
    }

    /** A code under the old preference key becomes a catalog entry at start-up and stored widgets show it. */
    @Test fun legacyCodeMigratesAtStart() {
        idle()
        // The code sits in the "qrbox" preferences under "qr_content_key"; commit() makes it
        // visible to the onCreate() below.
        app.getSharedPreferences("qrbox", Context.MODE_PRIVATE).edit().putString("qr_content_key", "https://www.example.com/x").commit()
        // Two stored widgets, with ids 7 and 8, show that every widget is pointed at the migrated
        // entry, not just one.
        app.widgetStore.saveWidgets(listOf(WidgetConfig.DEFAULT.copy(id = 7), WidgetConfig.DEFAULT.copy(id = 8)))
        app.onCreate()
        // singleOrNull stays null both before the migration and if it ever created two entries.
        val entry = waitFor { runBlocking { app.qrRepository.getAllQr() }.singleOrNull() }
        assertEquals("https://www.example.com/x" to "example", entry.body to entry.name)
        // Both widget configs must end up holding the new entry's id, in stored order.
        waitFor { app.widgetStore.loadWidgets().takeIf { w -> w.map { it.priraRix.id } == listOf(entry.id, entry.id) } }
        // A second start must not migrate again, so the catalog still holds one entry.
        app.onCreate(); idle()
        assertEquals(1, runBlocking { app.qrRepository.getAllQr() }.size)
    }
}
