/*
 * Builds the analytics event for one tap on a bottom navigation tab, putting the tab name both in
 * the event label and in a tab_name parameter.
 */
package com.zendemex.features.legacy.ui.flows.main.analytics

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent

/**
 * A tap on the bottom navigation tab [tabName] (e.g. "home") on [screenName].
 */
class BottomNavigationTabClickEvent(
    private val tabName: String,
    private val screenName: String,
) : TrackingEvent {
    /**
     * Builds a new event on each call; nothing is cached between calls.
     */
    override fun createAnalyticsEvent(): AnalyticsEvent =
        AnalyticsEventBuilder(
            tribe = Tribe.CONSUMER_CORE,
            screenName = screenName,
            event = "bottom_navigation_tab_click",
            eventCategory = "bottom_navigation",
            eventAction = "click",
            eventLabel = tabName,
        ).addParameter("tab_name", tabName).build()
}
