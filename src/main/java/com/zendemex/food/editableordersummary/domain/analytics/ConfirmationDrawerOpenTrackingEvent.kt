/*
 * Builds the GA4 analytics event for a visit to the order confirmation in the editable order
 * summary flow, under the menu tribe. Unlike the close event, the screen name comes from the
 * caller, and the shop country code is attached as an extra parameter.
 */
package com.zendemex.food.editableordersummary.domain.analytics

import com.zendemex.domain.menu.tracking.addCutOffInfo
import com.zendemex.domain.menu.tracking.addEvent
import com.zendemex.domain.menu.tracking.addEventAction
import com.zendemex.domain.menu.tracking.addEventCategory
import com.zendemex.domain.menu.tracking.addEventLabel
import com.zendemex.domain.menu.tracking.addEventName
import com.zendemex.domain.menu.tracking.addHfWeek
import com.zendemex.domain.menu.tracking.addSubscriptionId
import com.zendemex.food.editableordersummary.analytics.EditableOrderSummaryTrackingEvent
import com.zendemex.food.menu.api.WeekId
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.withGa4

/**
 * A plain class rather than a data class, so instances compare by identity, unlike the sibling
 * events.
 */
internal class ConfirmationDrawerOpenTrackingEvent(
    private val countryCode: String,
    private val screenName: String,
    private val weekId: WeekId
) : EditableOrderSummaryTrackingEvent {

    override fun createAnalyticsEvent(): AnalyticsEvent {
        // This one fixed string feeds both addCutOffInfo and the last segment of the label.
        val trackableCutoffInfo = "Pre-cutoff"
        return AnalyticsEvent(screenName, EVENT_NAME).withGa4(Tribe.MENU) {
            addEvent(EVENT_NAME)
            addEventName(EVENT_NAME)
            addEventCategory(EVENT_CATEGORY)
            addEventAction(EVENT_ACTION)
            addHfWeek(weekId.id)
            addSubscriptionId(weekId.subscriptionId)
            addCutOffInfo(trackableCutoffInfo)
            // For example, subscription S1 and week W1 give S1|W1|Pre-cutoff.
            addEventLabel("${weekId.subscriptionId}|${weekId.id}|$trackableCutoffInfo")
            // The country code is passed through unchanged as shop_country_code.
            addParameter("shop_country_code", countryCode)
        }
    }

    private companion object {
        const val EVENT_NAME = "OrderSummary_OrderConfirmationVisited"
        const val EVENT_CATEGORY = "editableOrderSummary"
        const val EVENT_ACTION = "orderConfirmationVisited"
    }
}
