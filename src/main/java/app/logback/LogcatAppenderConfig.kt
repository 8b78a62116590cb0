/*
 * Logcat appender named logcat, tagging lines by abbreviated logger name and printing thread and
 * message.
 */
package app.logback

object LogcatAppenderConfig : AppenderConfig("logcat", """ <appender name='logcat' class='ch.qos.logback.classic.android.LogcatAppender'>
  <tagEncoder>
    <pattern>%logger{12} logger!</pattern>
  </tagEncoder>
  <encoder>
    <pattern>[%thread] %msg</pattern>
  </encoder>
 </appender>
""")
