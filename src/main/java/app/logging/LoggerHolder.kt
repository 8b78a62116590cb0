/*
 * A shared "app" slf4j logger, wrapped once and created on first access to the object.
 */
package app.logging

import app.logback.LoggerWrapper
import org.slf4j.Logger
import org.slf4j.LoggerFactory

object LoggerHolder {
    val logger: Logger = LoggerWrapper(LoggerFactory.getLogger("app"))
}
