/*
 * Pairs a logback appender's name with its XML definition.
 */
package app.logback

sealed class AppenderConfig(val name: String, val content: String) {

}
