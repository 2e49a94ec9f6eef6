/*
 * Builds the GA4 analytics event recorded when a portion of an add-on is removed in the editable
 * order summary, under the market tribe. The add-on type goes into the event action in brackets,
 * while the SKU and recipe go into the label. All three are also sent as separate parameters. The
 * constructor starts with recipeId, an order different from ClickUnselectedAddonCardEvent. Since
 * all three ids are Strings, named arguments keep them from being swapped unnoticed.
 */
package com.zendemex.food.editableordersummary.domain.analytics

import com.zendemex.domain.menu.tracking.addAddonSku
import com.zendemex.domain.menu.tracking.addAddonType
import com.zendemex.domain.menu.tracking.addEvent
import com.zendemex.domain.menu.tracking.addEventAction
import com.zendemex.domain.menu.tracking.addEventCategory
import com.zendemex.domain.menu.tracking.addEventLabel
import com.zendemex.domain.menu.tracking.addEventName
import com.zendemex.domain.menu.tracking.addHfWeek
import com.zendemex.domain.menu.tracking.addRecipeId
import com.zendemex.domain.menu.tracking.addSubscriptionId
import com.zendemex.food.editableordersummary.analytics.EditableOrderSummaryTrackingEvent
import com.zendemex.food.menu.api.WeekId
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.withGa4

/**
 * EditableOrderSummary Tracking Event
 */
internal data class DecreaseAddonQuantityEvent(
    private val recipeId: String,
    private val addonType: String,
    private val addonSku: String,
    private val weekId: WeekId
) : EditableOrderSummaryTrackingEvent {

    override fun createAnalyticsEvent(): AnalyticsEvent {
        return AnalyticsEvent(EVENT_NAME, EVENT_SUB_NAME).withGa4(Tribe.MARKET) {
            addEvent(EVENT_SUB_NAME)
            addEventName(EVENT_SUB_NAME)
            addEventCategory(EVENT_CATEGORY)
            // For example, type T gives the action removePortion|EOS|[T]. The brackets are literal
            // characters in the template.
            addEventAction("$EVENT_ACTION|[$addonType]")
            // The label leaves out the add-on type, which sits in the action instead. For example:
            // S1|W1|K|R.
            addEventLabel("${weekId.subscriptionId}|${weekId.id}|$addonSku|$recipeId")
            addHfWeek(weekId.id)
            addSubscriptionId(weekId.subscriptionId)
            addRecipeId(recipeId)
            addAddonType(addonType)
            addAddonSku(addonSku)
        }
    }

    /**
     * The sub name and action here are what separate this event from the card click event.
     */
    private companion object {
        const val EVENT_NAME = "Order Summary"
        const val EVENT_SUB_NAME = "OrderSummary_EOSAddonsRemovePortion"
        const val EVENT_CATEGORY = "editAddOns"
        const val EVENT_ACTION = "removePortion|EOS"
    }
}
