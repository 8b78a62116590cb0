/*
 * Application subclass that serves as the app's service container, creating each service lazily on
 * first access. onCreate configures logging and publishes the static instance. It then builds the
 * Room database, starts a migration coroutine and applies the stored night mode. Order matters:
 * several factories and lazies read instance or database, so they may only be touched after
 * onCreate has assigned both.
 */
package ru.pritario.qr

import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.room.Room
import app.billing2.BillingStore
import app.billing2.PlayBillingStore
import app.clock.Clock
import app.clock.SystemClock
import app.coroutine.scope.DefaultDispatcherProvider
import app.coroutine.scope.DispatcherProvider
import app.logback.LogbackConfig
import app.migration.Migrations
import app.prefs.NightMode
import app.prefs.PreferenceStore
import app.scanhistory.ScanHistoryService
import app.scanhistory.ScanHistoryServiceImpl
import app.widget.PrefsWidgetStore
import app.widget.WidgetStore
import ch.qos.logback.classic.LoggerContext
import ch.qos.logback.classic.joran.JoranConfigurator
import ch.qos.logback.core.joran.spi.JoranException
import navigation.Navigator
import java.io.ByteArrayInputStream
import kotlinx.coroutines.launch
import o1.g_2
import org.slf4j.LoggerFactory
import qr.recognition.QrImageRecognitionServiceImpl
import qr.recognition.RecognitionService
import prirarix.PriraRixService
import prirarix.PriraRixServiceImpl
import ru.pritario.qr.domain.persistance.RoomDB
import userimages.UserImagesService
import userimages.UserImagesServiceImpl

class App : Application() {

    val dispatchers: DispatcherProvider by lazy(DispatchersFactory)

    val billing: BillingStore by lazy(BillingManagerFactory)

    /**
     * Set only in onCreate, so reading qrRepository or historyRepository earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var database: RoomDB

    val qrRepository: PriraRixService by lazy {
        PriraRixServiceImpl(database.qrCodeDao(), dispatchers, clock)
    }

    val userImagesService: UserImagesService by lazy {
        UserImagesServiceImpl(instance, dispatchers)
    }

    val historyRepository: ScanHistoryService by lazy {
        ScanHistoryServiceImpl(database.scanHistoryDao(), dispatchers, clock)
    }

    val recognitionService: RecognitionService by lazy {
        QrImageRecognitionServiceImpl(instance, dispatchers)
    }

    val widgetStore: WidgetStore by lazy(WidgetStoreFactory)

    val clock: Clock by lazy(ClockFactory)

    val prefsStore: PreferenceStore by lazy(PrefsStoreFactory)

    val router: Navigator by lazy {
        Navigator()
    }

    /**
     * These factory objects are lazy initializers, and lazy caches their first result. Each invoke
     * builds a new object, but each property is still created at most once.
     */
    object BillingManagerFactory : () -> BillingStore {
        override fun invoke(): BillingStore {
            return PlayBillingStore()
        }
    }

    object DispatchersFactory : () -> DispatcherProvider {
        override fun invoke(): DispatcherProvider {
            return DefaultDispatcherProvider()
        }
    }

    object ClockFactory : () -> Clock {
        override fun invoke(): Clock {
            return SystemClock()
        }
    }

    object PrefsStoreFactory : () -> PreferenceStore {
        override fun invoke(): PreferenceStore {
            // Uses the same preferences file name, "PREFS", that onCreate reads for the night-mode
            // flag.
            return PreferenceStore(instance, "PREFS")
        }
    }

    object WidgetStoreFactory : () -> WidgetStore {
        override fun invoke(): WidgetStore {
            return PrefsWidgetStore(
                context = instance
            )
        }
    }

    /**
     * super.onCreate() runs first and the also block runs after it, so the function still returns
     * Unit.
     */
    override fun onCreate() = super.onCreate()
        .also { _ ->
            configureLogback(BuildConfig.DEBUG)
            // Must come before the database build and before any factory that reads instance, such
            // as PrefsStoreFactory or WidgetStoreFactory.
            instance = this@App
            // Opens the database file named "db", upgrading schema 1 to 2 when needed.
            database = Room.databaseBuilder(instance, RoomDB::class.java, "db")
                .addMigrations(Migrations.migration1To2)
                .build()
            with(dispatchers) {
                // Launched without waiting, so onCreate continues at once. The coroutine's first
                // touch of qrRepository and widgetStore creates them, which is safe because
                // instance and database are already set.
                scope.launch(mainDispatcher) {
                    Migrations.firstMigration(qrRepository, widgetStore)
                }
            }
            g_2()
            val sharedPreferences = this.getSharedPreferences("PREFS", Context.MODE_PRIVATE)
            // A missing key reads as false, so a fresh install gets NIGHT_NEVER.
            val nightMode =
                if (sharedPreferences.getBoolean("key_night_mode", false)) NightMode.NIGHT_ALWAYS else NightMode.NIGHT_NEVER
            when (nightMode) {
                NightMode.NIGHT_ALWAYS -> AppCompatDelegate.setDefaultNightMode(
                    AppCompatDelegate.MODE_NIGHT_YES
                )
                NightMode.NIGHT_NEVER -> AppCompatDelegate.setDefaultNightMode(
                    AppCompatDelegate.MODE_NIGHT_NO
                )
                NightMode.NIGHT_AUTO -> AppCompatDelegate.setDefaultNightMode(
                    AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                )
            }
        }


    /**
     * Stopping the logger context clears any earlier setup before the generated config is read
     * from an in-memory stream. A JoranException is printed, and startup goes on.
     */
    private fun configureLogback(isDebug: Boolean) {
        val configurator = JoranConfigurator()
        val context = LoggerFactory.getILoggerFactory() as LoggerContext
        context.stop()
        configurator.setContext(context)
        try {
            configurator.doConfigure(
                ByteArrayInputStream(
                    LogbackConfig.buildConfig(isDebug).toByteArray()
                )
            )
        } catch (jex: JoranException) {
            jex.printStackTrace()
        }
    }

    companion object {
        /**
         * Reading this before App.onCreate runs throws UninitializedPropertyAccessException.
         */
        lateinit var instance: App
    }
}
