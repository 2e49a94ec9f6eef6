// Stand-in for the Salesforce Marketing Cloud SDK, which Maven Central does not serve: how the app names the notification channel of a
// message and the intent its tap launches.
package com.salesforce.marketingcloud.notifications

import android.app.PendingIntent
import android.content.Context

object NotificationManager {
    fun interface NotificationLaunchIntentProvider {
        fun getNotificationPendingIntent(context: Context, notificationMessage: NotificationMessage): PendingIntent?
    }

    fun interface NotificationChannelIdProvider {
        fun getNotificationChannelId(context: Context, notificationMessage: NotificationMessage): String
    }
}
