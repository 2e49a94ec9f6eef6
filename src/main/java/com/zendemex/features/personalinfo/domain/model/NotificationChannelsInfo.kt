package com.zendemex.features.personalinfo.domain.model

/**
 * What the personal info screen knows of the app's notification channels.
 */
sealed class NotificationChannelsInfo {
    /** Notification settings are not offered. */
    data object Disabled : NotificationChannelsInfo()

    /** Offered, without counts from the system. */
    data object NoSystemInfo : NotificationChannelsInfo()

    /** Offered, with [channelsEnabledCount] of [channelsTotalCount] channels switched on. */
    data class WithSystemInfo(val channelsEnabledCount: Int, val channelsTotalCount: Int) : NotificationChannelsInfo()
}
