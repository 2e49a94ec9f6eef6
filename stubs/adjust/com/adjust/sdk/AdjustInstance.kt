// Stand-in for the Adjust SDK, which Maven Central does not serve here (its AAR pulls Play services): the SDK instance. It keeps the
// state the app sets (enabled, global partner parameters, sharing, first-session delay, push token) and
// the events it tracked, logging each call to android.util.Log (tag "Adjust"). Nothing is sent anywhere.
package com.adjust.sdk

import android.util.Log
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class AdjustInstance internal constructor() {
    @Volatile
    var config: AdjustConfig? = null
        internal set

    @Volatile
    var isEnabled = true
        private set

    @Volatile
    var isFirstSessionDelayed = false
        private set

    @Volatile
    var pushToken: String? = null
        internal set

    val globalPartnerParameters = ConcurrentHashMap<String, String>()
    val trackedEvents = CopyOnWriteArrayList<AdjustEvent>()
    val thirdPartySharing = CopyOnWriteArrayList<AdjustThirdPartySharing>()
    val processedDeeplinks = CopyOnWriteArrayList<String>()

    internal fun start(config: AdjustConfig) {
        this.config = config
        isFirstSessionDelayed = config.isFirstSessionDelayEnabled
        log("initSdk env=${config.environment} delayFirstSession=$isFirstSessionDelayed")
    }

    fun trackEvent(event: AdjustEvent) {
        if (!isEnabled) {
            log("trackEvent skipped (disabled): ${event.eventToken}")
            return
        }
        event.partnerParameters.putAll(globalPartnerParameters.filterKeys { it !in event.partnerParameters })
        trackedEvents.add(event)
        log("trackEvent $event")
    }

    fun trackThirdPartySharing(sharing: AdjustThirdPartySharing) {
        thirdPartySharing.add(sharing)
        log("trackThirdPartySharing $sharing")
    }

    fun addGlobalPartnerParameter(key: String, value: String) {
        globalPartnerParameters[key] = value
    }

    fun removeGlobalPartnerParameter(key: String) {
        globalPartnerParameters.remove(key)
    }

    fun enable() {
        isEnabled = true
        log("enable")
    }

    fun disable() {
        isEnabled = false
        log("disable")
    }

    fun endFirstSessionDelay() {
        isFirstSessionDelayed = false
        log("endFirstSessionDelay")
    }

    internal fun log(message: String) {
        Log.d("Adjust", message)
    }
}
