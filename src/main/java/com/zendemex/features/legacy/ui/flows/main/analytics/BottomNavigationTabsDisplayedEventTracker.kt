/*
 * Wraps each call's screen name and tab list in an anonymous TrackingEvent and passes it to the
 * Firebase-qualified event processor, which builds the analytics event from it.
 */
package com.zendemex.features.legacy.ui.flows.main.analytics

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import javax.inject.Inject

/**
 * Tracks which tabs the bottom navigation shows, in order, each time it is built.
 */
class BottomNavigationTabsDisplayedEventTracker @Inject constructor(
    @FirebaseEventProcessor private val trackingEventProcessor: TrackingEventProcessor,
) {
    fun track(screenName: String, tabNames: List<String>) {
        trackingEventProcessor.track(
            object : TrackingEvent {
                // The tab names are joined with "|" into both the label and the tabs parameter,
                // e.g. ["home", "shop"] gives "home|shop"; an empty list gives an empty string.
                override fun createAnalyticsEvent(): AnalyticsEvent =
                    AnalyticsEventBuilder(
                        tribe = Tribe.CONSUMER_CORE,
                        screenName = screenName,
                        event = "bottom_navigation_tabs_displayed",
                        eventCategory = "bottom_navigation",
                        eventAction = "display",
                        eventLabel = tabNames.joinToString("|"),
                    ).addParameter("tabs", tabNames.joinToString("|")).build()
            },
        )
    }
}
