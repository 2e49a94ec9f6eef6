/*
 * Routes each incoming push message through the injected CRM handlers and stops at the first one
 * that returns an identifier, then reports the message as received. Registration, permission
 * changes and channel changes are passed to every handler. The handler set is fixed at injection
 * and is the only state the class holds.
 */
package com.zendemex.comms.pushnotifications

import com.google.firebase.messaging.RemoteMessage
import com.zendemex.comms.pushnotifications.api.PushNotificationHandler
import com.zendemex.comms.pushnotifications.api.PushNotificationsFeatureInteractor
import com.zendemex.comms.pushnotifications.api.analytics.PushAnalyticsTracker
import com.zendemex.comms.pushnotifications.api.channels.Channel
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * Hands each push message to the CRM handlers in turn; the first that claims it shows it, and its
 * receipt is tracked. Settings (permission, channels) go to every handler.
 */
@Singleton
class DefaultPushNotificationsFeatureInteractor @Inject constructor(
    private val handlers: Set<@JvmSuppressWildcards PushNotificationHandler>,
    private val pushAnalyticsTracker: PushAnalyticsTracker,
) : PushNotificationsFeatureInteractor {

    override fun init() {
        Timber.tag(TAG).v("Registering %d push handlers", handlers.size)
        handlers.forEach { it.register() }
    }

    override fun handleMessage(remoteMessage: RemoteMessage) {
        // Handlers after the one that claims the message are never asked; with an empty set or no
        // claim the result is null.
        val identifier = handlers.firstNotNullOfOrNull { it.handleMessage(remoteMessage) }
        // An unclaimed message is only logged, and no analytics event is sent for it.
        if (identifier == null) {
            Timber.tag(TAG).w("No handler for push message %s", remoteMessage.messageId)
            return
        }
        pushAnalyticsTracker.sendPushNotificationReceivedEvent(identifier)
    }

    override fun applyNotificationsPermission(permitted: Boolean) {
        handlers.forEach { it.applyNotificationsPermission(permitted) }
    }

    /**
     * The whole list goes to each handler unchanged, and each handler applies what concerns it.
     */
    override fun toggleNotificationChannels(channels: List<Channel>) {
        handlers.forEach { it.toggleNotificationChannels(channels) }
    }

    private companion object {
        const val TAG = "PUSH"
    }
}
