package com.zendemex.comms.pushnotifications.api.channels

/**
 * A notification channel: its id, label and description (localised), importance, whether the user
 * has it on, whether it exists only on the device ([local], not reported to the CRM) and whether it is
 * shown in the system settings.
 */
data class Channel(
    val channelId: String,
    val name: String,
    val description: String,
    val importance: Int,
    val enabled: Boolean,
    val local: Boolean,
    val visible: Boolean = true,
)
