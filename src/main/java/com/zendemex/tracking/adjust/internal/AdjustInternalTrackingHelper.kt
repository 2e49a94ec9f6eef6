/*
 * Keeps one Boolean flag per funnel step, plus the URI of the last triggered deep link, in private
 * shared preferences that outlive restarts. The setters write asynchronously through apply().
 * getAllEvents reads every flag lazily inside a Single, in FUNNEL order, and reports false for any
 * step never set. sendAdjustInternalTrackingEvent passes a verdict the caller has already worked
 * out to the Firebase tracker only. clear wipes every flag and the stored URI, so the next round
 * starts from nothing.
 */
package com.zendemex.tracking.adjust.internal

import android.content.Context
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.firebase.FirebaseTracker
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Watches the Adjust install funnel (attribution received, deferred deep link received, deep link
 * opened) across starts, and reports to Firebase whether every step happened.
 */
@Singleton
class AdjustInternalTrackingHelper @Inject constructor(
    @ApplicationContext context: Context,
    private val hfAnalytics: HFAnalytics,
) {
    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /**
     * Null until onDeepLinkTriggeredFlag has stored a URI, and null again after clear.
     */
    val onDeeplinkTriggered: AdjustDeeplinkTriggered?
        get() = preferences.getString(KEY_DEEPLINK_URI, null)?.let { AdjustDeeplinkTriggered(it) }

    fun onAttributionReceivedFlag() = setTriggered(EVENT_ATTRIBUTION_RECEIVED)

    fun onDeeplinkReceivedFlag() = setTriggered(EVENT_DEEPLINK_RECEIVED)

    fun onDeepLinkTriggeredFlag(uri: String) {
        preferences.edit().putString(KEY_DEEPLINK_URI, uri).apply()
        setTriggered(EVENT_DEEPLINK_TRIGGERED)
    }

    /**
     * Every funnel step in order, with whether it happened.
     */
    fun getAllEvents(): Single<List<AdjustInternalEvent?>> = Single.fromCallable {
        // Preferences are read when the Single is subscribed, not when it is built. Example: after
        // only onAttributionReceivedFlag, the list holds attribution_received true and the other
        // two steps false.
        FUNNEL.map { name -> AdjustInternalEvent(name, preferences.getBoolean(name, false)) }
    }

    /**
     * missingEventName defaults to an empty string, and that empty value is still sent as the
     * missing_event parameter.
     */
    fun sendAdjustInternalTrackingEvent(isAllEventsTriggered: Boolean, deeplink: String, missingEventName: String = "") {
        val event = AnalyticsEvent(SCREEN_NAME, EVENT_NAME)
            .addParameter("all_events_triggered", isAllEventsTriggered)
            .addParameter("deeplink", deeplink)
            .addParameter("missing_event", missingEventName)
        hfAnalytics.send(event, FirebaseTracker::class)
    }

    fun clear() {
        preferences.edit().clear().apply()
    }

    private fun setTriggered(name: String) {
        preferences.edit().putBoolean(name, true).apply()
    }

    private companion object {
        const val PREFERENCES = "adjust_internal_tracking"
        const val KEY_DEEPLINK_URI = "deeplink_uri"
        const val EVENT_ATTRIBUTION_RECEIVED = "attribution_received"
        const val EVENT_DEEPLINK_RECEIVED = "deferred_deeplink_received"
        const val EVENT_DEEPLINK_TRIGGERED = "deeplink_triggered"
        val FUNNEL = listOf(EVENT_ATTRIBUTION_RECEIVED, EVENT_DEEPLINK_RECEIVED, EVENT_DEEPLINK_TRIGGERED)
        const val SCREEN_NAME = "App"
        const val EVENT_NAME = "Adjust_InternalTracking"
    }
}
