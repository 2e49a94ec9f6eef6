/*
 * Receives Firebase Cloud Messaging callbacks and passes them to app code taken from Hilt's
 * singleton component. A refreshed registration token goes to the token provider, and each
 * incoming message goes to the push notifications interactor. Both dependencies are looked up
 * lazily through the application context on first use rather than injected into fields.
 */
package com.zendemex.comms.pushnotifications

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.zendemex.comms.pushnotifications.api.PushNotificationTokenProvider
import com.zendemex.comms.pushnotifications.api.PushNotificationsFeatureInteractor
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.android.EarlyEntryPoint
import dagger.hilt.android.EarlyEntryPoints
import dagger.hilt.components.SingletonComponent
import timber.log.Timber

class PushMessagingService : FirebaseMessagingService() {

    /**
     * Marked early, so its lookup must go through EarlyEntryPoints rather than EntryPoints; the
     * annotation and the accessor used below have to stay paired.
     */
    @EarlyEntryPoint
    @InstallIn(SingletonComponent::class)
    interface PushMessagingServiceEarlyEntryPoint {
        fun getTokenProvider(): PushNotificationTokenProvider
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface PushMessagingServiceEntryPoint {
        fun getInteractor(): PushNotificationsFeatureInteractor
    }

    /**
     * Resolved on first message and then reused for the lifetime of this service instance.
     */
    private val pushMessageInteractor: PushNotificationsFeatureInteractor by lazy {
        EntryPoints.get(applicationContext, PushMessagingServiceEntryPoint::class.java).getInteractor()
    }

    private val pushNotificationTokenProvider: PushNotificationTokenProvider by lazy {
        EarlyEntryPoints.get(applicationContext, PushMessagingServiceEarlyEntryPoint::class.java).getTokenProvider()
    }

    /**
     * Logs only that a token arrived, never its value, then hands the token to the provider.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Timber.v("FA token onTokenRefresh, new token received")
        pushNotificationTokenProvider.setPushNotificationToken(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Timber.v("FA message onMessageReceived, new message ${remoteMessage.data}")
        pushMessageInteractor.handleMessage(remoteMessage)
    }
}
