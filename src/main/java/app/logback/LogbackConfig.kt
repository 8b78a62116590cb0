/*
 * Builds a logback XML configuration string whose root logger runs at TRACE and references each
 * chosen appender by its name.
 */
package app.logback

object LogbackConfig {

    val appenderConfig = mutableSetOf<AppenderConfig>()

    /**
     * With logcat the set holds only LogcatAppenderConfig, giving its XML and one appender-ref;
     * otherwise the set is empty and the root gets no appenders.
     */
    fun buildConfig(withLogcat : Boolean): String {

        return if(withLogcat) {
            val appenderConfig = mutableSetOf<AppenderConfig>()
            appenderConfig.add(LogcatAppenderConfig)
            """<configuration>
${appenderConfig.joinToString(separator = "\n") { it.content }
}
<root level='TRACE'>
${appenderConfig.joinToString(separator = "\n") { " <appender-ref ref='${it.name}' />" }
}
</root>

</configuration>"""
        } else {
            val appenderConfig = mutableSetOf<AppenderConfig>()
            """<configuration>
${appenderConfig.joinToString(separator = "\n") { it.content }
}
<root level='TRACE'>
${appenderConfig.joinToString(separator = "\n") { " <appender-ref ref='${it.name}' />" }
}
</root>

</configuration>"""
        }
    }
}
