// Stand-in for the Adjust SDK, which Maven Central does not serve here (its AAR pulls Play services): static entry points over the one
// [AdjustInstance].
package com.adjust.sdk

import android.content.Context

object Adjust {
    private val instance = AdjustInstance()

    @JvmStatic
    fun getDefaultInstance(): AdjustInstance = instance

    @JvmStatic
    fun initSdk(config: AdjustConfig) = instance.start(config)

    @JvmStatic
    fun trackEvent(event: AdjustEvent) = instance.trackEvent(event)

    @JvmStatic
    fun addGlobalPartnerParameter(key: String, value: String) = instance.addGlobalPartnerParameter(key, value)

    @JvmStatic
    fun setPushToken(token: String, context: Context) {
        instance.pushToken = token
        instance.log("setPushToken")
    }

    /**
     * A deep link opened the app; it is kept for the re-attribution the real SDK would send.
     */
    @JvmStatic
    fun processDeeplink(deeplink: AdjustDeeplink, context: Context) {
        instance.processedDeeplinks.add(deeplink.url.toString())
        instance.log("processDeeplink ${deeplink.url}")
    }
}
