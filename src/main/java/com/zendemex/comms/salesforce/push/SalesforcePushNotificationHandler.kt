/*
 * Connects the app's push pipeline to the Salesforce SDK, and every public entry point does
 * nothing while the Salesforce feature toggle is off. register subscribes to the push token
 * stream; each token is handed to the SDK push module together with a silent-push listener, which
 * forwards any "_od" payload to the notifications parser. Incoming messages are first checked as
 * Salesforce pushes, then passed to the SDK, and an invalid-notification event is reported when
 * the SDK does not process them. Permission changes go to the initializer, and channel switches
 * are written as profile attributes on the SDK identity.
 */
package com.zendemex.comms.salesforce.push

import com.google.firebase.messaging.RemoteMessage
import com.zendemex.comms.crm.api.CrmMessageIdentifier
import com.zendemex.comms.crm.api.analytics.ChannelHealthTracker
import com.zendemex.comms.crm.api.analytics.ChannelHealthTrackerActions
import com.zendemex.comms.pushnotifications.api.NotificationsParser
import com.zendemex.comms.pushnotifications.api.PushNotificationHandler
import com.zendemex.comms.pushnotifications.api.PushNotificationTokenProvider
import com.zendemex.comms.pushnotifications.api.channels.Channel
import com.zendemex.comms.salesforce.SalesforceFeatureToggle
import com.zendemex.comms.salesforce.analytics.SalesforceAnalyticsParamsProvider
import com.zendemex.comms.salesforce.initializer.SalesforceSdkInitializer
import com.zendemex.comms.salesforce.wrapper.SalesforceSdkWrapper
import io.reactivex.rxjava3.disposables.Disposable
import timber.log.Timber

class SalesforcePushNotificationHandler(
    private val sfmcWrapper: SalesforceSdkWrapper,
    private val sfmcInitializer: SalesforceSdkInitializer,
    private val pushTokenProvider: PushNotificationTokenProvider,
    private val notificationParser: NotificationsParser,
    private val salesforceFeatureToggle: SalesforceFeatureToggle,
    private val salesforceAnalyticsParamsProvider: SalesforceAnalyticsParamsProvider,
    private val channelHealthTracker: ChannelHealthTracker,
) : PushNotificationHandler {
    /**
     * Holds the current token subscription so a repeated register call can dispose the old one
     * before subscribing again.
     */
    private var pushDisposable: Disposable? = null

    override fun register() {
        if (!salesforceFeatureToggle.isEnabled()) return
        // Disposing first stops a second call from leaving two live subscriptions that would each
        // push tokens into the SDK.
        pushDisposable?.dispose()
        pushDisposable = pushTokenProvider.getPushNotificationToken()
            .subscribe(
                ::setupSfmcPushManager,
                Timber::e,
            )
    }

    /**
     * Returns null for messages that are not Salesforce pushes, or when the toggle is off, so
     * other handlers can claim them.
     */
    override fun handleMessage(remoteMessage: RemoteMessage): CrmMessageIdentifier? {
        if (!salesforceFeatureToggle.isEnabled()) return null
        if (!sfmcWrapper.isSalesforcePush(remoteMessage)) return null
        sfmcWrapper.withPushModule {
            val processed = it.pushMessageManager.handleMessage(remoteMessage)
            // An unprocessed message is only reported through the health tracker; the identifier
            // below is still returned.
            if (!processed) {
                channelHealthTracker.executeIfFlagEnabled {
                    ChannelHealthTrackerActions.InvalidCrmNotification(
                        salesforceAnalyticsParamsProvider.getSdkParamMap(),
                        mapOf("message" to remoteMessage.data),
                    )
                }
            }
        }
        // Missing "_m" or "_r" keys give empty strings rather than null, so the identifier is
        // built for every Salesforce push.
        return CrmMessageIdentifier(
            messageId = remoteMessage.data.getOrDefault("_m", "") as String,
            requestId = remoteMessage.data.getOrDefault("_r", "") as String,
            messageProvider = CrmMessageIdentifier.MessageProvider.SALESFORCE,
        )
    }

    override fun applyNotificationsPermission(permitted: Boolean) {
        if (!salesforceFeatureToggle.isEnabled()) return
        Timber.d("Applying notifications permission to SFMC: $permitted")
        sfmcInitializer.applyNotificationsPermission(permitted)
    }

    override fun toggleNotificationChannels(channels: List<Channel>) {
        if (!salesforceFeatureToggle.isEnabled()) return
        // Dots in channel ids become underscores, so a channel "promo.offers" that is enabled is
        // sent as "promo_offers" mapped to "true"; if two ids collapse to the same key, associate
        // keeps the later channel.
        sfmcWrapper.withSdk { sdk ->
            sdk.identity.setProfileAttributes(
                channels.associate { channel ->
                    channel.channelId.replace(".", "_") to channel.enabled.toString()
                }.also { Timber.d("Toggling notification channels for SFMC: $it") },
            )
        }
    }

    private fun setupSfmcPushManager(token: String) {
        sfmcWrapper.withPushModule {
            it.pushMessageManager.apply {
                // The silent listener is registered before the token is set, within the same
                // push-module block.
                registerSilentPushListener(::executeSilentNotification)
                setPushToken(token)
            }
            Timber.tag("SFMC").v("Registered push token")
        }
    }

    private fun executeSilentNotification(map: Map<String, String>) {
        Timber.d("Silent Push from SalesForce, $map")
        // Silent pushes without an "_od" entry are only logged and never reach the parser.
        map["_od"]?.let {
            notificationParser.parse(it)
        }
    }

    companion object
}
