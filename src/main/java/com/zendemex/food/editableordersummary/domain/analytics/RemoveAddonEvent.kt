/*
 * Builds the tracking event for an add-on being removed (unselected) on the order summary. The
 * data class holds the add-on type, SKU, recipe ID and week. createAnalyticsEvent turns these into
 * an AnalyticsEvent with a GA4 block tagged Tribe.MARKET. That block carries the values both as
 * one pipe-joined label and as separate parameters. The event is only built and returned here;
 * nothing is sent.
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

data class RemoveAddonEvent(
    private val addonType: String,
    private val addonSku: String,
    private val recipeId: String,
    private val weekId: WeekId,
) : EditableOrderSummaryTrackingEvent {
    override fun createAnalyticsEvent() =
        AnalyticsEvent(screenName = "Order Summary", eventName = EVENT_NAME).apply {
            withGa4(Tribe.MARKET) {
                addEventName(EVENT_NAME)
                addEvent(EVENT_NAME)
                addEventCategory("editAddOns")
                // The action embeds the add-on type, so type "dessert" gives
                // "unselect|dessert|EOS".
                addEventAction("unselect|$addonType|EOS")
                // The label order is subscription, week, type, SKU, recipe: subscriptionId 7, week
                // id W10, type dessert, SKU D1 and recipe r3 give "7|W10|dessert|D1|r3".
                addEventLabel(
                    "${weekId.subscriptionId}|" +
                            "${weekId.id}|$addonType|$addonSku|$recipeId",
                )
                addHfWeek(weekId.id)
                addSubscriptionId(weekId.subscriptionId)
                addRecipeId(recipeId)
                addAddonType(addonType)
                addAddonSku(addonSku)
            }
        }

    private companion object {
        const val EVENT_NAME = "OrderSummary_EOSAddonsUnselect"
    }
}
