// Stand-in for the Salesforce Marketing Cloud SDK, which Maven Central does not serve: the push module, configured with the app's
// MarketingCloudConfig; it keeps the device registration, push, inbox and in-app managers.
package com.salesforce.marketingcloud

import android.content.Context
import com.salesforce.marketingcloud.messages.iam.InAppMessageManager
import com.salesforce.marketingcloud.messages.inbox.InboxMessageManager
import com.salesforce.marketingcloud.messages.push.PushMessageManager
import com.salesforce.marketingcloud.registration.RegistrationManager
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface
import java.util.UUID

class MarketingCloudSdk private constructor(context: Context, val config: MarketingCloudConfig) : PushModuleInterface {

    override val pushMessageManager = PushMessageManager(context, config.notificationCustomizationOptions)
    override val inboxMessageManager = InboxMessageManager()
    override val inAppMessageManager = InAppMessageManager()
    override val registrationManager = RegistrationManager(deviceId = UUID.randomUUID().toString())

    companion object {
        @Volatile
        private var instance: MarketingCloudSdk? = null
        private val pending = mutableListOf<(MarketingCloudSdk) -> Unit>()

        internal fun configure(context: Context, config: MarketingCloudConfig): MarketingCloudSdk {
            val sdk = MarketingCloudSdk(context, config)
            val waiting = synchronized(pending) {
                instance = sdk
                pending.toList().also { pending.clear() }
            }
            waiting.forEach { it(sdk) }
            return sdk
        }

        fun requestSdk(callback: (MarketingCloudSdk) -> Unit) {
            val sdk = synchronized(pending) { instance ?: null.also { pending += callback } }
            sdk?.let(callback)
        }

        // This setter and setLogListener ignore their argument, so no log reaches a listener,
        // unlike the real SDK, which applies the level and sends its log to the listener.
        fun setLogLevel(level: Int) = Unit

        fun setLogListener(listener: MCLogListener) = Unit

        internal fun reset() {
            synchronized(pending) {
                instance = null
                pending.clear()
            }
        }
    }
}
