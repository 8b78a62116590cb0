/*
 * SLF4J Logger passing every call to delegate; a failing error(message, throwable) is retried with
 * the message only.
 */
package app.logback

import org.slf4j.Logger

class LoggerWrapper(val delegate: Logger) : Logger by delegate {

    override fun error(message: String?, throwable: Throwable?) {
        try {
            delegate.error(message, throwable)
        } catch (e: Exception) {
            delegate.error(message)
        }
    }

}
