/*
 * Builds the Marketing Cloud SDK configuration from a SalesforceConfiguration, hands it to the
 * wrapper, and optionally wires up in-app messages. Three lazily created callbacks are plugged
 * into the push module config: a notification launch intent provider, a channel id provider and a
 * URL handler. Notification taps are routed through the intent factory, and in-app call-to-action
 * clicks go to the in-app interactor. configure is the entry point and picks the log output from
 * the debug flag. applyNotificationsPermission only toggles push on the push module that the
 * wrapper supplies.
 */
package com.zendemex.comms.salesforce.initializer

import android.content.Context
import com.zendemex.comms.pushnotifications.api.NotificationUiConfig
import com.zendemex.comms.salesforce.SalesforcePendingIntentFactory
import com.zendemex.comms.salesforce.configuration.SalesforceConfiguration
import com.zendemex.comms.salesforce.inapp.InAppMessageInitializerFeatureFlag
import com.zendemex.comms.salesforce.inapp.SalesforceInAppMessageInteractor
import com.zendemex.comms.salesforce.listener.SalesforceMCLogListener
import com.zendemex.comms.salesforce.listener.SalesforceSdkLogListener
import com.zendemex.comms.salesforce.wrapper.SalesforceSdkWrapper
import com.salesforce.marketingcloud.UrlHandler
import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions
import com.salesforce.marketingcloud.notifications.NotificationManager
import com.salesforce.marketingcloud.notifications.NotificationMessage
import com.salesforce.marketingcloud.sfmcsdk.InitializationStatus
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdkModuleConfig
import java.util.Base64

class SalesforceSdkInitializer(
    private val intentFactory: SalesforcePendingIntentFactory,
    private val isDebug: Boolean,
    private val salesforceSdkLogListener: SalesforceSdkLogListener,
    private val salesforceMCLogListener: SalesforceMCLogListener,
    private val wrapper: SalesforceSdkWrapper,
    private val notificationUiConfig: NotificationUiConfig,
    private val salesforceInAppMessageInteractor: SalesforceInAppMessageInteractor,
    private val inAppMessageInitializerFeatureFlag: InAppMessageInitializerFeatureFlag
) {

    /**
     * Created once on first use inside buildConfiguration and shared by all notifications; it
     * passes each message's id, request id and url to the intent factory.
     */
    private val notificationLaunchIntentProvider: NotificationManager.NotificationLaunchIntentProvider by lazy {
        NotificationManager.NotificationLaunchIntentProvider { context: Context, message: NotificationMessage ->
            intentFactory.buildIntentForNotificationMessage(
                context = context, messageId = message.id(), requestId = message.requestId(), url = message.url()
            )
        }
    }

    /**
     * Every notification gets this one fixed channel id; the context and message are ignored.
     */
    private val notificationChannelProvider: NotificationManager.NotificationChannelIdProvider by lazy {
        NotificationManager.NotificationChannelIdProvider { _: Context, _: NotificationMessage ->
            "notificationChannels.allNotifications"
        }
    }

    /**
     * The third callback argument is ignored; only the context and url reach the interactor.
     */
    private val urlHandler: UrlHandler by lazy {
        UrlHandler { context: Context, url: String, _: String ->
            salesforceInAppMessageInteractor.didInAppCtaClicked(context, url)
        }
    }

    // Region values are stored reversed and Base64-encoded
    private fun buildConfiguration(context: Context, config: SalesforceConfiguration): SFMCSdkModuleConfig =
        SFMCSdkModuleConfig.Builder()
            .apply {
                // The wrapper's builder is filled in through apply and then built with the
                // context, and the result becomes the push module config of the outer SFMC
                // builder.
                setPushModuleConfig(wrapper.marketingCloudConfigBuilder.apply {
                    setDelayRegistrationUntilContactKeyIsSet(config.delayRegistrationUntilContactKeyIsSet)
                    setAnalyticsEnabled(true)
                    // Each value is reversed before decoding, and reversed() yields a
                    // CharSequence, hence the toString; a stored "cba" becomes "abc", which is
                    // then Base64-decoded. A value that is not valid Base64 makes the decoder
                    // throw, and configuration stops here.
                    setApplicationId(config.regionConfiguration.appId.reversed().toString().decodeFromBase64())
                    setAccessToken(config.regionConfiguration.token.reversed().toString().decodeFromBase64())
                    setMarketingCloudServerUrl(config.regionConfiguration.url.reversed().toString().decodeFromBase64())
                    setMid(config.regionConfiguration.url.reversed().toString().decodeFromBase64())
                    setUrlHandler(urlHandler)
                    // Uses the icon from config.notificationUiConfig, not from the constructor's
                    // notificationUiConfig, which only supplies the in-app status bar color.
                    setNotificationCustomizationOptions(
                        createNotificationCustomizationOptions(
                            config.notificationUiConfig
                        )
                    )
                    setInboxEnabled(config.inboxEnabled)
                }.build(context))
            }.build()

    /**
     * Logging is set up before wrapper.configure so it is in place while the SDK initializes; the
     * initialization result is reported through listener.
     */
    fun configure(
        context: Context,
        salesforceConfiguration: SalesforceConfiguration,
        listener: (InitializationStatus) -> Unit
    ) {
        // Debug builds use the wrapper's plain logging; otherwise the two listeners mirror SDK
        // logs to channel health tracking.
        if (isDebug) {
            wrapper.enableLogging()
        } else {
            wrapper.enableProductionLog(salesforceSdkLogListener, salesforceMCLogListener)
        }

        wrapper.configure(
            context = context,
            config = buildConfiguration(context, salesforceConfiguration),
            listener = listener
        )
        // In-app setup runs only when the flag is on and after configure. It sets the status bar
        // color from the constructor's config and registers the interactor as the in-app listener.
        if (inAppMessageInitializerFeatureFlag.isEnabled) {
            wrapper.withPushModule {
                val inAppMessageManager = it.inAppMessageManager
                inAppMessageManager.setStatusBarColor(notificationUiConfig.statusBarColor)
                inAppMessageManager.setInAppMessageListener(salesforceInAppMessageInteractor)
            }
        }
    }

    /**
     * true calls enablePush and false calls disablePush on the push message manager that the
     * wrapper supplies.
     */
    fun applyNotificationsPermission(permitted: Boolean) {
        wrapper.withPushModule {
            if (permitted) {
                it.pushMessageManager.enablePush()
            } else {
                it.pushMessageManager.disablePush()
            }
        }
    }

    private fun createNotificationCustomizationOptions(notificationUiConfig: NotificationUiConfig): NotificationCustomizationOptions {
        return NotificationCustomizationOptions.create(
            notificationUiConfig.icon,
            notificationLaunchIntentProvider,
            notificationChannelProvider
        )
    }

    /**
     * Decodes with the standard java.util Base64 decoder and reads the bytes as UTF-8 text.
     */
    private fun String.decodeFromBase64(): String {
        return Base64.getDecoder().decode(this).decodeToString()
    }
}
