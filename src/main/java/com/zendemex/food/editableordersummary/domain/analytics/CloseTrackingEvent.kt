/*
 * Builds the GA4 analytics event sent when the editable order summary drawer closes, attributed to
 * the menu tribe and the My Deliveries screen. Only the week is taken as input. The cutoff state
 * is fixed text, so every instance reports pre-cutoff.
 */
package com.zendemex.food.editableordersummary.domain.analytics

import com.zendemex.domain.menu.tracking.addEvent
import com.zendemex.domain.menu.tracking.addEventCategory
import com.zendemex.domain.menu.tracking.addEventLabel
import com.zendemex.domain.menu.tracking.addEventName
import com.zendemex.domain.menu.tracking.addEventAction
import com.zendemex.domain.menu.tracking.addHfWeek
import com.zendemex.domain.menu.tracking.addSubscriptionId
import com.zendemex.food.editableordersummary.analytics.EditableOrderSummaryTrackingEvent
import com.zendemex.food.menu.api.WeekId
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.withGa4

/**
 * File-private screen name passed as the first AnalyticsEvent argument.
 */
private const val MY_DELIVERIES_SCREEN_NAME = "My Deliveries"

internal data class CloseTrackingEvent(
    private val weekId: WeekId
) : EditableOrderSummaryTrackingEvent {

    override fun createAnalyticsEvent(): AnalyticsEvent {
        // Fixed value, because no constructor input carries cutoff state.
        val cutOff = "Pre-cutoff"
        return AnalyticsEvent(MY_DELIVERIES_SCREEN_NAME, EVENT_NAME).withGa4(Tribe.MENU) {
            addEvent(EVENT_NAME)
            addEventName(EVENT_NAME)
            addEventCategory(EVENT_CATEGORY)
            addEventAction(EVENT_ACTION)
            addEventLabel("${weekId.subscriptionId}|${weekId.id}|$cutOff")
            addHfWeek(weekId.id)
            addSubscriptionId(weekId.subscriptionId)
            // The full subscription|week|cutoff string goes into both the label and a raw
            // cutoff_info parameter. The open events instead call addCutOffInfo with the cutoff
            // text alone, so the same key may carry different formats across events.
            addParameter("cutoff_info", "${weekId.subscriptionId}|${weekId.id}|$cutOff")
        }
    }

    private companion object {
        const val EVENT_NAME = "OrderSummary_EditableSummaryDrawerClose"
        const val EVENT_CATEGORY = "editableOrderSummary"
        const val EVENT_ACTION = "orderSummaryDrawerClose"
    }
}
