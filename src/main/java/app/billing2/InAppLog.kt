/*
 * Holds the shared trace logger named "inapp_log" for billing code.
 */
package app.billing2

import app.logback.LoggerWrapper
import org.slf4j.LoggerFactory

internal object InAppLog {
  @JvmField val LOG = LoggerWrapper(LoggerFactory.getLogger("inapp_log"))
}
