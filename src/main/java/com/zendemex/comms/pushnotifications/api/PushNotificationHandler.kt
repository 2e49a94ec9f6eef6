package com.zendemex.comms.pushnotifications.api

import com.google.firebase.messaging.RemoteMessage
import com.zendemex.comms.crm.api.CrmMessageIdentifier
import com.zendemex.comms.pushnotifications.api.channels.Channel

/**
 * A CRM that sends push messages. [handleMessage] answers the message's identifier when the message
 * is this CRM's (and was shown), else null.
 */
interface PushNotificationHandler {
    fun register()
    fun handleMessage(remoteMessage: RemoteMessage): CrmMessageIdentifier?
    fun applyNotificationsPermission(permitted: Boolean)
    fun toggleNotificationChannels(channels: List<Channel>)
}
