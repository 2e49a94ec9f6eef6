/*
 * Wraps the Marketing Cloud SDK's static entry points, SFMCSdk and MarketingCloudSdk, in instance
 * methods, so callers reach setup, SDK access, logging and push detection through one object.
 * configure starts the SDK, and withSdk and withPushModule pass the SDK to a callback through
 * SFMCSdk.requestSdk. Each logging method sets both SDK logging systems together. The class keeps
 * no state of its own.
 */
package com.zendemex.comms.salesforce.wrapper

import android.content.Context
import android.util.Log

import com.google.firebase.messaging.RemoteMessage
import com.zendemex.comms.salesforce.listener.SalesforceMCLogListener
import com.zendemex.comms.salesforce.listener.SalesforceSdkLogListener
import com.salesforce.marketingcloud.MCLogListener
import com.salesforce.marketingcloud.MarketingCloudConfig
import com.salesforce.marketingcloud.MarketingCloudSdk
import com.salesforce.marketingcloud.messages.push.PushMessageManager
import com.salesforce.marketingcloud.sfmcsdk.InitializationStatus
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdkModuleConfig
import com.salesforce.marketingcloud.sfmcsdk.components.logging.LogLevel
import com.salesforce.marketingcloud.sfmcsdk.components.logging.LogListener
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface

class SalesforceSdkWrapper {

    /**
     * The listener is handed straight to the SDK, which reports the initialization status to it.
     */
    fun configure(context: Context, config: SFMCSdkModuleConfig, listener: (InitializationStatus) -> Unit) =
        SFMCSdk.configure(context, config, listener)

    fun withSdk(func: (SFMCSdk) -> Unit) = SFMCSdk.requestSdk { func(it) }

    /**
     * Nested inside withSdk, so func is only reached from within the requestSdk callback.
     */
    fun withPushModule(func: (PushModuleInterface) -> Unit) = withSdk { it.mp { func(it) } }

    /**
     * Debug level for both logging systems, with output sent to the platform log through each
     * SDK's built-in Android logger.
     */
    fun enableLogging() {
        SFMCSdk.setLogging(LogLevel.DEBUG, LogListener.AndroidLogger())
        MarketingCloudSdk.setLogLevel(Log.DEBUG)
        MarketingCloudSdk.setLogListener(MCLogListener.AndroidLogListener())
    }

    /**
     * Only error-level messages reach the supplied listeners, on both the SFMCSdk and the
     * MarketingCloudSdk logging paths.
     */
    fun enableProductionLog(
        salesforceSdkLogListener: SalesforceSdkLogListener,
        salesforceMCLogListener: SalesforceMCLogListener,
    ) {
        SFMCSdk.setLogging(
            LogLevel.ERROR,
            salesforceSdkLogListener,
        )

        MarketingCloudSdk.setLogLevel(Log.ERROR)
        MarketingCloudSdk.setLogListener(salesforceMCLogListener)
    }

    fun getSdkVersion(): String = "1.0.3"

    /**
     * The getter calls builder() on every read, and nothing is cached.
     */
    val marketingCloudConfigBuilder: MarketingCloudConfig.Builder
        get() = MarketingCloudConfig.builder()

    /**
     * Delegates to PushMessageManager to check whether a Firebase message came from Marketing
     * Cloud.
     */
    fun isSalesforcePush(message: RemoteMessage): Boolean =
        PushMessageManager.isMarketingCloudPush(message)
}
