// Stand-in for the Salesforce Marketing Cloud SDK, which Maven Central does not serve: the SDK's entry point. configure() keeps the
// push module configuration and makes the SDK available; requestSdk runs its callback once configured (at
// once if already so).
package com.salesforce.marketingcloud.sfmcsdk

import android.content.Context
import com.salesforce.marketingcloud.MarketingCloudSdk
import com.salesforce.marketingcloud.sfmcsdk.components.logging.LogLevel
import com.salesforce.marketingcloud.sfmcsdk.components.logging.LogListener
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface

class SFMCSdk private constructor(private val push: MarketingCloudSdk) {

    val identity: Identity = Identity()

    /** Runs [block] with the push module. */
    fun mp(block: (PushModuleInterface) -> Unit) = block(push)

    companion object {
        @Volatile
        private var instance: SFMCSdk? = null
        private val pending = mutableListOf<(SFMCSdk) -> Unit>()

        fun configure(context: Context, config: SFMCSdkModuleConfig, listener: (InitializationStatus) -> Unit) {
            val pushConfig = config.pushModuleConfig
            if (pushConfig == null) {
                listener(InitializationStatus(InitializationStatus.FAILURE))
                return
            }
            val sdk = SFMCSdk(MarketingCloudSdk.configure(context.applicationContext, pushConfig))
            val waiting = synchronized(pending) {
                instance = sdk
                pending.toList().also { pending.clear() }
            }
            listener(InitializationStatus(InitializationStatus.SUCCESS))
            waiting.forEach { it(sdk) }
        }

        fun requestSdk(callback: (SFMCSdk) -> Unit) {
            val sdk = synchronized(pending) { instance ?: null.also { pending += callback } }
            sdk?.let(callback)
        }

        fun setLogging(level: LogLevel, listener: LogListener) = Unit

        /** (stand-in only) Forgets the configured SDK, as a new process would. */
        fun reset() {
            synchronized(pending) {
                instance = null
                pending.clear()
            }
            MarketingCloudSdk.reset()
        }
    }
}
