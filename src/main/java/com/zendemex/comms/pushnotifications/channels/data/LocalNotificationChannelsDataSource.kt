/*
 * Gives two built-in channels, both enabled and both built with true as the last constructor
 * argument. Each id is also a string key: the name is looked up by the id, and the description by
 * the id plus "Description". The strings are resolved once, when the data source is built, and
 * getChannels returns that same list every time.
 */
package com.zendemex.comms.pushnotifications.channels.data

import androidx.core.app.NotificationManagerCompat
import com.zendemex.comms.pushnotifications.api.channels.Channel
import com.zendemex.localisation.api.stringprovider.StringProvider

class LocalNotificationChannelsDataSource(
    private val stringProvider: StringProvider
) {

    private val channelsWithCooking = listOf(
        Triple(
            "notification_channel_cookingTimers",
            NotificationManagerCompat.IMPORTANCE_HIGH,
            true
        ),
        Triple(
            "notificationChannels.allNotifications",
            NotificationManagerCompat.IMPORTANCE_DEFAULT,
            true
        )
    ).map { (channelId, importance, enabled) ->
        Channel(
            channelId,
            stringProvider.getString(channelId),
            stringProvider.getString("${channelId}Description"),
            importance,
            enabled,
            true
        )
    }

    fun getChannels(): List<Channel> = channelsWithCooking
}
