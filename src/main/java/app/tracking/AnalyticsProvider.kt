/*
 * Assembles the single Analytics lazily from MetricaConsumer over the shared client, empty lists,
 * a handler that logs failures on the "analytics" logger, and the build's debug flag.
 */
package app.tracking

import analytics.Analytics
import analytics.LambdaExceptionHandler
import consumers.MetricaConsumer
import e.d_2
import kotlinx.coroutines.CoroutineExceptionHandler
import org.slf4j.LoggerFactory
import ru.pritario.qr.BuildConfig

/** Builds the one [Analytics]: the analytics client as its consumer, errors logged. */
object AnalyticsProvider {
    /** The analytics client the events reach. */
    val client = d_2()

    /**
     * Built on the first getInstance call; the default lock of lazy keeps every caller on one
     * instance.
     */
    private val analytics by lazy {
        val logger = LoggerFactory.getLogger("analytics")
        Analytics(
            listOf(MetricaConsumer(client)), emptyList(), emptyList(),
            LambdaExceptionHandler(CoroutineExceptionHandler) { logger.error("analytics failed", it) },
            BuildConfig.DEBUG,
        )
    }

    @JvmStatic
    fun getInstance(): Analytics = analytics
}
