/*
 * Logs at trace level the integer "key" extra of each received broadcast: 0 when the extra is
 * missing, null when the intent is null.
 */
package ru.pritario.qr.presentation.debug

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.logback.LoggerWrapper
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class DebugBroadcastReceiver : BroadcastReceiver() {

    val logger: Logger = LoggerWrapper(LoggerFactory.getLogger(javaClass.simpleName))

    override fun onReceive(context: Context?, intent: Intent?) {
        logger.trace("intent key = ${intent?.getIntExtra("key", 0)}")
    }
}
