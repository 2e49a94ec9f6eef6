/*
 * Defines the analytics events of the credits history screen, each building a payments-tribe event
 * under the CashCreditsHistory screen name.
 */
package com.zendemex.cashcreditshistoryview.ui.event

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent

/** Tracking events of the credits history screen. */
internal sealed class CreditsHistoryEvent : TrackingEvent {

    /** The history was opened from [screenSource] in [calendarWeek]. */
    data class OpenScreen(val screenSource: String, val calendarWeek: String) : CreditsHistoryEvent() {
        /**
         * The source screen becomes the event label, and the calendar week goes in as an extra
         * calendar_week parameter.
         */
        override fun createAnalyticsEvent(): AnalyticsEvent =
            AnalyticsEventBuilder(
                tribe = Tribe.PAYMENTS,
                screenName = SCREEN_NAME,
                event = "TopUp_HistoryScreenDisplay",
                eventCategory = SCREEN_NAME,
                eventAction = "open_screen",
                eventLabel = screenSource,
            ).addParameter("calendar_week", calendarWeek).build()
    }

    private companion object {
        /**
         * Used as both the screen name and the event category.
         */
        const val SCREEN_NAME = "CashCreditsHistory"
    }
}
