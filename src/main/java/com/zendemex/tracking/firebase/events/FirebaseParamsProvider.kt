/*
 * getDefaultParams builds a new map on each call from three lambdas and the TrackingDataCollector.
 * FirebaseTracker puts these entries first, so an event parameter with the same key replaces them.
 */
package com.zendemex.tracking.firebase.events

import com.zendemex.tracking.TrackingDataCollector

/**
 * The parameters every Firebase event carries. The providers are read on every call, so the values
 * are current when each event is sent.
 */
class FirebaseParamsProvider(
    private val trackingDataCollector: TrackingDataCollector,
    private val countryCodeProvider: () -> String,
    private val localeProvider: () -> String,
    private val isLoggedInProvider: () -> Boolean,
) {
    fun getDefaultParams(): Map<String, Any> = buildMap {
        put(KEY_COUNTRY, countryCodeProvider())
        put(KEY_LOCALE, localeProvider())
        put(KEY_LOGGED_IN, isLoggedInProvider())
        put(KEY_USER_ID, trackingDataCollector.getUserId())
        // An empty subscription status leaves the subscription_status key out entirely instead of
        // sending an empty value. user id and active subscriptions are always present.
        trackingDataCollector.getSubscriptionsStatus().takeIf { it.isNotEmpty() }?.let { put(KEY_SUBSCRIPTION_STATUS, it) }
        put(KEY_ACTIVE_SUBSCRIPTIONS, trackingDataCollector.getActiveSubscriptionsCount())
    }

    private companion object {
        const val KEY_COUNTRY = "country"
        const val KEY_LOCALE = "locale"
        const val KEY_LOGGED_IN = "logged_in"
        const val KEY_USER_ID = "hf_user_id"
        const val KEY_SUBSCRIPTION_STATUS = "subscription_status"
        const val KEY_ACTIVE_SUBSCRIPTIONS = "active_subscriptions"
    }
}
