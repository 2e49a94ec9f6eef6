/*
 * Compares the stored channel list with a fresh one and sorts each change into added, deleted,
 * enabled or disabled. The returned channels are always the fresh list. A channel that turns
 * invisible counts as deleted, and one that turns visible again counts as added.
 */
package com.zendemex.comms.pushnotifications.channels.data

import com.zendemex.comms.pushnotifications.api.channels.Channel
import com.zendemex.comms.pushnotifications.api.channels.NotificationChannelsState

class NotificationChannelsStateCalculator {

    fun calculateState(
        currentChannels: List<Channel>,
        newChannels: List<Channel>
    ): NotificationChannelsState.Content {
        val currentChannelsById = currentChannels.associateBy { it.channelId }
        // With duplicate ids, associateBy keeps the last channel for each id.
        val newChannelsById = newChannels.associateBy { it.channelId }
        // A stored channel whose id is missing from the fresh list counts as deleted.
        val wereDeletedChannels =
            currentChannels.filter { newChannelsById[it.channelId] == null }.toMutableSet()

        val wereAddedOrRevisibleChannels = mutableSetOf<Channel>()
        val wereEnabledChannels = mutableListOf<Channel>()
        val wereDisabledChannels = mutableListOf<Channel>()

        newChannels.forEach { newChannel ->
            val currentChannel = currentChannelsById[newChannel.channelId]
            // Only the first matching branch runs. For example, a channel that becomes visible and
            // enabled together is reported only as added. Enable and disable changes are reported
            // only when visibility did not change.
            when {
                // A new id is added whatever its visibility is.
                currentChannel == null -> wereAddedOrRevisibleChannels.add(newChannel)
                newChannel.visible && !currentChannel.visible -> wereAddedOrRevisibleChannels.add(
                    newChannel
                )

                !newChannel.visible && currentChannel.visible -> wereDeletedChannels.add(
                    currentChannel
                )

                newChannel.enabled && !currentChannel.enabled -> wereEnabledChannels.add(newChannel)
                !newChannel.enabled && currentChannel.enabled -> wereDisabledChannels.add(newChannel)
            }
        }

        return NotificationChannelsState.Content(
            channels = newChannels,
            wereEnabledChannels = wereEnabledChannels,
            wereDisabledChannels = wereDisabledChannels,
            wereAddedChannels = wereAddedOrRevisibleChannels.toList(),
            wereDeletedChannels = wereDeletedChannels.toList()
        )
    }
}
