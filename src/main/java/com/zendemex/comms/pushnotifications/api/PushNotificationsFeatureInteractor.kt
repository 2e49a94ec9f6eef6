/*
 * The app's single entry point for push: handler registration, routing of incoming messages, and
 * passing permission and channel settings to every CRM.
 */
package com.zendemex.comms.pushnotifications.api

import com.google.firebase.messaging.RemoteMessage
import com.zendemex.comms.pushnotifications.api.channels.Channel

/**
 * Push messages of every CRM the app uses.
 */
interface PushNotificationsFeatureInteractor {
    fun init()
    fun handleMessage(remoteMessage: RemoteMessage)
    fun applyNotificationsPermission(permitted: Boolean)
    fun toggleNotificationChannels(channels: List<Channel>)
}
