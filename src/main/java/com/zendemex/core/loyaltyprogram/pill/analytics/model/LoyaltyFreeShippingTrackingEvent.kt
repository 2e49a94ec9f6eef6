/*
 * Builds the analytics event for the loyalty program join pill. The pill's display or click action
 * and the screen it appears on are passed in. Program and reward ids are added as builder
 * parameters before build, and the element, loyalty value and user action are added to the built
 * event.
 */
package com.zendemex.core.loyaltyprogram.pill.analytics.model

import com.zendemex.food.analytics.Screen
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent
import com.zendemex.tracking.utils.addElement
import com.zendemex.tracking.utils.addLoyalty
import com.zendemex.tracking.utils.addUserAction

data class LoyaltyFreeShippingTrackingEvent(
    private val loyaltyFreeShippingTrackingInfo: LoyaltyFreeShippingTrackingTrackingInfo,
    private val userAction: UserAction,
    private val screenName: Screen
) : TrackingEvent {

    /**
     * The action string feeds both the event action and the user action, so CLICK produces
     * eventAction "loyaltyProgramJoinPill|click" and user action "click", with event
     * "Achievements_ProgramJoinPillClick".
     */
    override fun createAnalyticsEvent(): AnalyticsEvent {
        return AnalyticsEventBuilder(
            tribe = Tribe.HABIT_BUILDING,
            screenName = screenName.label,
            event = userAction.event,
            eventCategory = "loyaltyProgram",
            eventAction = "loyaltyProgramJoinPill|${userAction.action}",
            eventLabel = ""
        )
            .addParameters(
                "program_id" to loyaltyFreeShippingTrackingInfo.programId,
                "reward_id" to loyaltyFreeShippingTrackingInfo.rewardId
            )
            .build()
            .addElement("loyaltyProgramJoinPill")
            .addLoyalty(loyaltyFreeShippingTrackingInfo.loyalty)
            .addUserAction(userAction.action)
    }

    /**
     * Each constant pairs the event name with the lowercase action suffix used in eventAction, so
     * renaming either string changes what is tracked.
     */
    enum class UserAction(val event: String, val action: String) {
        DISPLAY("Achievements_ProgramJoinPillDisplay", "display"),
        CLICK("Achievements_ProgramJoinPillClick", "click")
    }
}
