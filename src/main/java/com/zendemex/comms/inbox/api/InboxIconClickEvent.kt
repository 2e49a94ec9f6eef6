/*
 * Describes the inbox icon tap as a GA4 event under the ad-tech tribe, labelled by where the icon
 * was tapped.
 */
package com.zendemex.comms.inbox.api

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.TrackingEvent
import com.zendemex.tracking.withGa4

/**
 * The user opened the message inbox from its icon on [openedFrom].
 */
data class InboxIconClickEvent(
    private val screenName: String,
    private val openedFrom: OpenedFrom,
) : TrackingEvent {

    /**
     * The value of each place becomes the event label, for example PROFILE gives "profile".
     */
    enum class OpenedFrom(val value: String) {
        HOME("home"),
        PROFILE("profile"),
    }

    /**
     * The caller's screenName is the event's screen, so one event type serves both places.
     */
    override fun createAnalyticsEvent(): AnalyticsEvent =
        AnalyticsEvent(screenName, EVENT_NAME, "click").withGa4(Tribe.AD_TECH) {
            addParameter("event", EVENT_NAME)
            addParameter("event_category", "inbox")
            addParameter("event_action", "click")
            addParameter("event_label", openedFrom.value)
        }

    private companion object {
        const val EVENT_NAME = "Inbox_IconClick"
    }
}
