/*
 * Models notification channel status as unavailable, disabled with optional channels and a
 * recent-change flag, or content listing current channels plus those enabled, disabled, added or
 * deleted.
 */
package com.zendemex.comms.pushnotifications.api.channels

sealed class NotificationChannelsState {
    data object Unavailable : NotificationChannelsState()
    data class Disabled(val availableChannels: List<Channel> = emptyList(), val wasChangedRecently: Boolean = false) :
        NotificationChannelsState()

    data class Content(
        val channels: List<Channel>,
        val wereEnabledChannels: List<Channel>,
        val wereDisabledChannels: List<Channel>,
        val wereAddedChannels: List<Channel>,
        val wereDeletedChannels: List<Channel>
    ) : NotificationChannelsState() {

        /**
         * True when any of the four change lists is non-empty; the current channel list alone
         * never counts as a change.
         */
        fun hasChanges() = wereEnabledChannels.isNotEmpty()
                || wereDisabledChannels.isNotEmpty()
                || wereAddedChannels.isNotEmpty()
                || wereDeletedChannels.isNotEmpty()
    }
}
