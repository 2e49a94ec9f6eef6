// Stand-in for the Salesforce Marketing Cloud SDK, which Maven Central does not serve: receives the app's push messages. A Marketing Cloud
// message (its data carries the message id "_m") is shown as a notification on the channel, with the icon and
// the launch intent the app configured; a silent one ("_sid") goes to the silent-push listeners instead.
package com.salesforce.marketingcloud.messages.push

import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.RemoteMessage
import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions
import com.salesforce.marketingcloud.notifications.NotificationMessage
import java.util.concurrent.CopyOnWriteArrayList

class PushMessageManager internal constructor(
    private val context: Context,
    private val options: NotificationCustomizationOptions?,
) {
    @Volatile
    var isPushEnabled: Boolean = true
        private set

    @Volatile
    var pushToken: String? = null
        private set

    private val silentPushListeners = CopyOnWriteArrayList<(Map<String, String>) -> Unit>()

    fun enablePush() {
        isPushEnabled = true
    }

    fun disablePush() {
        isPushEnabled = false
    }

    fun setPushToken(token: String) {
        pushToken = token
    }

    fun registerSilentPushListener(listener: (Map<String, String>) -> Unit) {
        silentPushListeners += listener
    }

    /** Shows the message as a notification; false when it is no Marketing Cloud message or push is off. */
    fun handleMessage(message: RemoteMessage): Boolean {
        if (!isMarketingCloudPush(message)) return false
        if (message.data.containsKey("_sid")) {
            silentPushListeners.forEach { it(message.data) }
            return true
        }
        if (!isPushEnabled) return false
        val notificationMessage = NotificationMessage(
            id = message.data.getValue("_m"),
            requestId = message.data["_r"],
            url = message.data["_od"],
            title = message.data["title"].orEmpty(),
            alert = message.data["alert"].orEmpty(),
        )
        val channelId = options?.channelIdProvider?.getNotificationChannelId(context, notificationMessage) ?: DEFAULT_CHANNEL
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(options?.smallIconResId ?: android.R.drawable.ic_dialog_info)
            .setContentTitle(notificationMessage.title)
            .setContentText(notificationMessage.alert)
            .setContentIntent(options?.launchIntentProvider?.getNotificationPendingIntent(context, notificationMessage))
            .setAutoCancel(true)
            .build()
        return try {
            NotificationManagerCompat.from(context).notify(notificationMessage.id().hashCode(), notification)
            true
        } catch (e: SecurityException) {
            false
        }
    }

    companion object {
        private const val DEFAULT_CHANNEL = "com.salesforce.marketingcloud.DEFAULT_CHANNEL"

        fun isMarketingCloudPush(message: RemoteMessage): Boolean = message.data.containsKey("_m")
    }
}
