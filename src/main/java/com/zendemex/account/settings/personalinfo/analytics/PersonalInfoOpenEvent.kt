/*
 * Builds the analytics event recorded when a user starts editing personal information: one
 * AnalyticsEvent in the "Account Settings" category, extended through withGa4 with parameters for
 * Tribe.WAC.
 */
package com.zendemex.account.settings.personalinfo.analytics

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.TrackingEvent
import com.zendemex.tracking.withGa4

internal object PersonalInfoOpenEvent : TrackingEvent {
    private const val EVENT_PERSONAL_INFO_OPEN = "Settings_StartEditPersonalInformation"

    override fun createAnalyticsEvent(): AnalyticsEvent {
        val analyticsEvent = AnalyticsEvent("Account Settings", EVENT_PERSONAL_INFO_OPEN)
        // The event name is sent as both event and event_name. The label is the literal text
        // "None", not an absent value.
        analyticsEvent.withGa4(Tribe.WAC) {
            addParameter("event", EVENT_PERSONAL_INFO_OPEN)
            addParameter("event_name", EVENT_PERSONAL_INFO_OPEN)
            addParameter("event_category", "accountInformationSettings")
            addParameter("event_action", "startEditPersonalInformation")
            addParameter("event_label", "None")
        }
        return analyticsEvent
    }
}
