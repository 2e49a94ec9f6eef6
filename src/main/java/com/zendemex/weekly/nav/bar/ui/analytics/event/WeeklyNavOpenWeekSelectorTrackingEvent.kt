/*
 * Builds the analytics event for opening the week selector, tagged with the order-management
 * tribe. The label packs the status, editability, week id and entry point. week_editable is set on
 * the builder, while the menu week, week status and entry point are added to the built event.
 */
package com.zendemex.weekly.nav.bar.ui.analytics.event

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent
import com.zendemex.tracking.utils.addEntryPoint
import com.zendemex.tracking.utils.addMenuWeek
import com.zendemex.tracking.utils.addWeekStatus
import com.zendemex.weekly.nav.bar.ui.analytics.model.WeeklyNavEntryPoint

internal data class WeeklyNavOpenWeekSelectorTrackingEvent(
    private val screen: String,
    private val weekId: String,
    private val weekStatus: String,
    private val weekEditable: String,
    private val entryPoint: WeeklyNavEntryPoint,
) : TrackingEvent {
    override fun createAnalyticsEvent(): AnalyticsEvent {
        return AnalyticsEventBuilder(
            tribe = Tribe.ORDER_MANAGEMENT,
            screenName = screen,
            event = "Navigation_WeekChoiceOpen",
            eventCategory = "weekChoice",
            eventAction = "selectWeek|open",
            eventLabel = "$weekStatus|$weekEditable|$weekId|$entryPoint",
        )
            .addParameter("week_editable", weekEditable)
            .build()
            .addMenuWeek(weekId)
            .addWeekStatus(weekStatus)
            .addEntryPoint(entryPoint.trackingValue)
    }
}
