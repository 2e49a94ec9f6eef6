/*
 * Stores the channel list as one JSON string in private shared preferences and converts it through
 * a private serialisable copy of Channel. Reads never throw on bad data; writes and erase replace
 * or remove that single entry.
 */
package com.zendemex.comms.pushnotifications.channels.data

import android.content.Context
import com.zendemex.comms.pushnotifications.api.channels.Channel
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * The channels as last written, kept on disk so the next start can tell what changed.
 */
class DiskNotificationChannelsDataSource(context: Context) {

    /**
     * A private preferences file of its own, in which KEY_CHANNELS is the only key this class
     * uses.
     */
    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
    private val serializer = ListSerializer(StoredChannel.serializer())

    /**
     * A missing key and undecodable JSON both yield an empty list, so a corrupt entry reads as
     * nothing stored.
     */
    fun getChannels(): List<Channel> =
        preferences.getString(KEY_CHANNELS, null)
            ?.let { runCatching { Json.decodeFromString(serializer, it) }.getOrNull() }
            .orEmpty()
            .map { it.toChannel() }

    /**
     * Overwrites the whole list; apply queues the disk write, but later reads through the same
     * preferences see the new value at once.
     */
    fun writeChannels(channels: List<Channel>) {
        preferences.edit().putString(KEY_CHANNELS, Json.encodeToString(serializer, channels.map { StoredChannel.of(it) })).apply()
    }

    fun erase() {
        preferences.edit().remove(KEY_CHANNELS).apply()
    }

    /**
     * Mirrors every Channel field; visible has no default here, so it is always written to the
     * JSON.
     */
    @Serializable
    private data class StoredChannel(
        val channelId: String,
        val name: String,
        val description: String,
        val importance: Int,
        val enabled: Boolean,
        val local: Boolean,
        val visible: Boolean,
    ) {
        fun toChannel() = Channel(channelId, name, description, importance, enabled, local, visible)

        companion object {
            fun of(channel: Channel) = with(channel) {
                StoredChannel(channelId, name, description, importance, enabled, local, visible)
            }
        }
    }

    private companion object {
        const val PREFERENCES = "notification_channels"
        const val KEY_CHANNELS = "channels"
    }
}
