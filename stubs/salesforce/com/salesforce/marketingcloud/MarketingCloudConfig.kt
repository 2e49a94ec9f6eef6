// Stand-in for the Salesforce Marketing Cloud SDK, which Maven Central does not serve: the push module's configuration.
package com.salesforce.marketingcloud

import android.content.Context
import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions

/**
 * The builder's build ignores its context and checks nothing, so empty or missing values pass
 * through unchanged, unlike the real SDK, which rejects a config that lacks required values.
 */
class MarketingCloudConfig private constructor(
    val applicationId: String,
    val accessToken: String,
    val marketingCloudServerUrl: String,
    val mid: String,
    val urlHandler: UrlHandler?,
    val notificationCustomizationOptions: NotificationCustomizationOptions?,
    val inboxEnabled: Boolean,
    val delayRegistrationUntilContactKeyIsSet: Boolean,
    val analyticsEnabled: Boolean,
) {
    class Builder internal constructor() {
        private var applicationId = ""
        private var accessToken = ""
        private var serverUrl = ""
        private var mid = ""
        private var urlHandler: UrlHandler? = null
        private var options: NotificationCustomizationOptions? = null
        private var inboxEnabled = false
        private var delayRegistration = false
        private var analyticsEnabled = false

        fun setApplicationId(value: String) = apply { applicationId = value }
        fun setAccessToken(value: String) = apply { accessToken = value }
        fun setMarketingCloudServerUrl(value: String) = apply { serverUrl = value }
        fun setMid(value: String) = apply { mid = value }
        fun setUrlHandler(value: UrlHandler) = apply { urlHandler = value }
        fun setNotificationCustomizationOptions(value: NotificationCustomizationOptions) = apply { options = value }
        fun setInboxEnabled(value: Boolean) = apply { inboxEnabled = value }
        fun setDelayRegistrationUntilContactKeyIsSet(value: Boolean) = apply { delayRegistration = value }
        fun setAnalyticsEnabled(value: Boolean) = apply { analyticsEnabled = value }

        fun build(context: Context) = MarketingCloudConfig(
            applicationId, accessToken, serverUrl, mid, urlHandler, options, inboxEnabled, delayRegistration, analyticsEnabled,
        )
    }

    companion object {
        fun builder() = Builder()
    }
}
