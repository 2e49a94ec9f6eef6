/*
 * Builds the analytics event sent when the user goes back from the week choice, tagged with the
 * engagement tribe and fixed event, category and action names. The two screen names become both
 * separate parameters and part of the label, and the menu week is attached after build.
 */
package com.zendemex.weekly.nav.bar.ui.analytics.event

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent
import com.zendemex.tracking.utils.addHfWeek

internal data class WeeklyNavGoBackTrackingEvent(
    private val screen: String,
    private val currentScreen: String,
    private val nextScreen: String,
    private val menuWeek: String,
) : TrackingEvent {
    override fun createAnalyticsEvent(): AnalyticsEvent {
        return AnalyticsEventBuilder(
            tribe = Tribe.ENGAGEMENT,
            screenName = screen,
            event = "Navigation_GoBack",
            eventCategory = "weekChoice",
            eventAction = "goBack",
            eventLabel = "$currentScreen|$nextScreen|$menuWeek",
        )
            .addParameter("currentScreen", currentScreen)
            .addParameter("nextScreen", nextScreen)
            .build()
            .addHfWeek(menuWeek)
    }
}
