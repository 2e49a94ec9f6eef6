/*
 * Copies a list of Channel models into Android's system notification channels. A refresh creates
 * or updates each given channel and gives IMPORTANCE_NONE to those found disabled. It then deletes
 * every system channel whose id is not in the list. isChannelEnabled trusts the system's stored
 * channel over the model's flag.
 */
package com.zendemex.comms.pushnotifications.channels

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.NotificationManager.IMPORTANCE_MAX
import android.app.NotificationManager.IMPORTANCE_NONE
import android.graphics.Color
import androidx.core.app.NotificationManagerCompat
import com.zendemex.comms.pushnotifications.api.channels.Channel

class SystemNotificationChannelsWrapper(private val notificationManager: NotificationManagerCompat) {

    fun refreshNotificationChannels(channels: List<Channel>) {
        notificationManager.createNotificationChannels(
            channels.map { channel ->
                channel.copy(importance = if (isChannelEnabled(channel)) channel.importance else NotificationManager.IMPORTANCE_NONE)
                    .asSystemChannel()
            }
        )
        notificationManager.deleteUnlistedNotificationChannels(channels.map { it.channelId })
    }

    fun isChannelEnabled(channel: Channel): Boolean =
        if (notificationManager.areNotificationsEnabled()) {
            // If no system channel exists yet, the model's enabled flag decides. If app
            // notifications are off as a whole, every channel reads as disabled.
            notificationManager.getNotificationChannel(channel.channelId)?.let {
                it.importance != IMPORTANCE_NONE
            } ?: channel.enabled
        } else {
            false
        }

    private fun Channel.asSystemChannel() =
        NotificationChannel(channelId, name, getChannelImportance(this)).also {
            it.description = description
            it.lightColor = Color.GREEN
            it.enableVibration(true)
        }

    private fun getChannelImportance(channel: Channel): Int =
        channel.importance.coerceAtLeast(IMPORTANCE_NONE).coerceAtMost(IMPORTANCE_MAX)
}
