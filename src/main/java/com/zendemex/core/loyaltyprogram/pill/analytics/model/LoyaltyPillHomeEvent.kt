/*
 * Builds the Home screen analytics event for the weekly loyalty pill opt-in. The event is filled
 * from the home variant of the pill tracking info and a top-level UserAction. Program id, menu
 * week and week status go in as builder parameters. The subscription id, element name and
 * lowercased action are added to the built event.
 */
package com.zendemex.core.loyaltyprogram.pill.analytics.model

import com.zendemex.core.loyaltyprogram.pill.analytics.model.LoyaltyPillTrackingInfo.HomeLoyaltyPillTrackingInfo
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent
import com.zendemex.tracking.utils.addElement
import com.zendemex.tracking.utils.addSubscriptionId
import com.zendemex.tracking.utils.addUserAction

data class LoyaltyPillHomeEvent(
    private val loyaltyPillTrackingInfo: HomeLoyaltyPillTrackingInfo,
    private val action: UserAction
) : TrackingEvent {

    override fun createAnalyticsEvent(): AnalyticsEvent {
        // Derived from the enum constant name, so CLICK becomes "click" and gives eventAction
        // "WeeklyPillOptin|click"; renaming a constant changes the tracked strings.
        val userAction = action.name.lowercase()
        return AnalyticsEventBuilder(
            tribe = Tribe.HABIT_BUILDING,
            screenName = "Home",
            event = "Achievements_ProgramWeeklyPill",
            eventCategory = "loyaltyProgram",
            eventAction = "WeeklyPillOptin|$userAction",
            eventLabel = ""
        )
            .addParameters(
                "program_id" to loyaltyPillTrackingInfo.programId,
                "menu_week" to loyaltyPillTrackingInfo.weekId,
                "week_status" to loyaltyPillTrackingInfo.weekStatus
            )
            .build()
            .addSubscriptionId(loyaltyPillTrackingInfo.subscriptionId)
            .addElement("WeeklyPillOptin")
            .addUserAction(userAction)
    }
}
