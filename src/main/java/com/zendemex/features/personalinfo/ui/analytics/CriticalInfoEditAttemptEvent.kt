/*
 * Builds the analytics payload for an attempt to edit critical account fields. The constructor
 * values become parameters on one AnalyticsEventBuilder chain, next to several fixed labels and
 * parameters. The subscription id is attached last, to the event that build() returns.
 */
package com.zendemex.features.personalinfo.ui.analytics

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent
import com.zendemex.tracking.utils.addSubscriptionId

data class CriticalInfoEditAttemptEvent(
    private val screenName: String,
    private val subscriptionId: String,
    private val userId: String,
    private val sessionId: String,
    private val attemptTimestamp: String
) : TrackingEvent {
    /**
     * Each call builds a new event. addSubscriptionId works on the built AnalyticsEvent rather
     * than on the builder, so it has to stay after build().
     */
    override fun createAnalyticsEvent(): AnalyticsEvent {
        return AnalyticsEventBuilder(
            tribe = Tribe.CONVERSIONS,
            screenName = screenName,
            event = "security_critical_info_edit_attempt",
            eventCategory = "security_critical_info_edit_attempt",
            eventAction = "accountInformationSettings",
            eventLabel = "edit_attempt",
        ).addParameter("description", "User attempts to edit critical information (high risk)")
            .addParameter("user_id", userId)
            .addParameter("session_id", sessionId)
            .addParameter("attempt_timestamp", attemptTimestamp)
            .addParameter("is_malicious_user", true)
            .addParameter("field_type", "name, last name")
            .build()
            .addSubscriptionId(subscriptionId)
    }
}
