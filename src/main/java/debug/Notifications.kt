/*
 * Posts a debug notification on a channel named after its type. The expanded text adds the meta
 * info on a new line, and a tap dismisses the notification.
 */
package debug

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat

enum class NotificationType { TEST }

/** Posts a local notification on the channel of its [type]; the ticket id is its title and tag. */
fun sendNotification(context: Context, ticketId: String, type: NotificationType, message: String, metaInfo: String) {
    val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // Channels exist from API 26; re-creating an existing channel id only updates it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        manager.createNotificationChannel(NotificationChannel(type.name, type.name, NotificationManager.IMPORTANCE_DEFAULT))
    }
    val notification = NotificationCompat.Builder(context, type.name)
        .setSmallIcon(android.R.drawable.ic_dialog_info)
        .setContentTitle(ticketId)
        .setContentText(message)
        .setStyle(NotificationCompat.BigTextStyle().bigText("$message\n$metaInfo"))
        .setAutoCancel(true)
        .build()
    // The tag is ticketId and the id is type.ordinal, so repeating a ticket and type replaces the
    // shown notification.
    manager.notify(ticketId, type.ordinal, notification)
}
