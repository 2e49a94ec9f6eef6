/*
 * Builds one GA4 analytics event per call and sends it only to the Firebase tracker. Both public
 * methods go through send, which sets the same screen name, category "deeplink", action "open" and
 * the raw link as label. Each method then adds its own parameters: the referrer, or the link's
 * utm_ query parameters.
 */
package com.zendemex.features.deeplinkhandler.domain

import android.net.Uri
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.firebase.FirebaseTracker
import com.zendemex.tracking.withGa4
import javax.inject.Inject

/**
 * Reports received deep links: the link itself (with who referred it) and, when it carries
 * campaign (`utm_*`) parameters, those parameters.
 */
class DeeplinkHandlerTrackingHelper @Inject constructor(
    private val hfAnalytics: HFAnalytics,
) {

    fun sendUtmParamsEvent(deepLink: String) {
        val uri = Uri.parse(deepLink)
        // queryParameterNames throws for a non-hierarchical URI such as "mailto:a@b", so that case
        // counts as having no parameters.
        val utmParams = runCatching { uri.queryParameterNames }.getOrDefault(emptySet())
            .filter { it.startsWith(UTM_PREFIX) }
            .associateWith { uri.getQueryParameter(it).orEmpty() }
        if (utmParams.isEmpty()) return
        send(EVENT_UTM_PARAMS, deepLink, utmParams)
    }

    fun sendDeepLinkEvent(deepLink: String, referrer: String?) {
        // A null referrer is sent as an empty string, so the referrer key is present on every
        // deep-link event.
        send(EVENT_DEEP_LINK, deepLink, mapOf("referrer" to referrer.orEmpty()))
    }

    private fun send(eventName: String, deepLink: String, parameters: Map<String, String>) {
        val event = AnalyticsEvent(SCREEN_NAME, eventName).withGa4(Tribe.CONSUMER_CORE) {
            addParameter("event", eventName)
            addParameter("event_category", "deeplink")
            addParameter("event_action", "open")
            addParameter("event_label", deepLink)
            parameters.forEach { (key, value) -> addParameter(key, value) }
        }
        hfAnalytics.send(event, FirebaseTracker::class)
    }

    private companion object {
        const val SCREEN_NAME = "Deeplink"
        const val EVENT_DEEP_LINK = "Deeplink_Opened"
        const val EVENT_UTM_PARAMS = "Deeplink_UtmParams"
        const val UTM_PREFIX = "utm_"
    }
}
