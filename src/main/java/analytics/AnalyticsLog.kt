/*
 * Writes pipeline messages at INFO level through a java.util.logging logger named Analytics.
 */
package analytics

import java.util.logging.Logger

/** The pipeline's own debug log. */
class AnalyticsLog {
    val logger: Logger = Logger.getLogger("Analytics")

    fun log(message: String) = logger.info(message)
}
