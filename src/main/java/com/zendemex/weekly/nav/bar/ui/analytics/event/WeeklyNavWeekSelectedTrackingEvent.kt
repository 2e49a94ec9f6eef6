/*
 * Builds the analytics event for clicking a week in the selector, tagged with the order-management
 * tribe. The editability and the three cut-off values are set on the builder before build. The
 * subscription id, menu week, week status and entry point are attached to the built event
 * afterwards. The pipe-joined label repeats most of these fields, so one string carries the whole
 * selection.
 */
package com.zendemex.weekly.nav.bar.ui.analytics.event

import com.zendemex.core.dsattracking.domain.addCutOffStatus
import com.zendemex.core.dsattracking.domain.addPersonalCutOffDate
import com.zendemex.core.dsattracking.domain.addUltimateCutOffDate
import com.zendemex.core.dsattracking.domain.addWeekEditable
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent
import com.zendemex.tracking.utils.addEntryPoint
import com.zendemex.tracking.utils.addMenuWeek
import com.zendemex.tracking.utils.addSubscriptionId
import com.zendemex.tracking.utils.addWeekStatus
import com.zendemex.weekly.nav.bar.ui.analytics.model.WeeklyNavEntryPoint

internal data class WeeklyNavWeekSelectedTrackingEvent(
    private val screen: String,
    private val subscriptionId: String,
    private val weekId: String,
    private val weekStatus: String,
    private val weekEditable: String,
    private val cutOffStatus: String,
    private val personalCutOffDate: String,
    private val ultimateCutOffDate: String,
    private val entryPoint: WeeklyNavEntryPoint,
) : TrackingEvent {
    override fun createAnalyticsEvent(): AnalyticsEvent {
        return AnalyticsEventBuilder(
            tribe = Tribe.ORDER_MANAGEMENT,
            screenName = screen,
            event = "Navigation_WeekChoiceClick",
            eventCategory = "weekChoice",
            eventAction = "selectWeek|click",
            eventLabel = "$weekStatus|$weekEditable|$weekId|$cutOffStatus|$personalCutOffDate|$ultimateCutOffDate|$entryPoint",
        )
            .addWeekEditable(weekEditable)
            .addCutOffStatus(cutOffStatus)
            .addPersonalCutOffDate(personalCutOffDate)
            .addUltimateCutOffDate(ultimateCutOffDate)
            .build()
            .addSubscriptionId(subscriptionId)
            .addMenuWeek(weekId)
            .addWeekStatus(weekStatus)
            .addMenuWeek(weekId)
            .addEntryPoint(entryPoint.trackingValue)
    }
}
