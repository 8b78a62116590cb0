/*
 * Shared logger for widget code, tagged QrWidget.
 */
package widget

import app.logback.LoggerWrapper
import org.slf4j.Logger
import org.slf4j.LoggerFactory

object QrWidgetLog {
    val logger: Logger = LoggerWrapper(LoggerFactory.getLogger("QrWidget"))
}
