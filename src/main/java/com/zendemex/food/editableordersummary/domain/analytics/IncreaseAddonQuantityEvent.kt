/*
 * Builds the analytics event sent when an add-on portion is increased from the order summary.
 * createAnalyticsEvent uses a fixed "Order Summary" screen name. Its withGa4 block is tagged
 * Tribe.MARKET, whereas the other events here use Tribe.MENU. It writes the recipe, add-on type,
 * add-on SKU, week and subscription both as separate fields and combined into the action and label
 * strings.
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

data class IncreaseAddonQuantityEvent(
    private val recipeId: String,
    private val addonType: String,
    private val addonSku: String,
    private val weekId: WeekId,
) : EditableOrderSummaryTrackingEvent {

    private companion object {
        const val ST_EOS_ADDON_ADD_PORTION_FROM_EOS = "OrderSummary_EOSAddonsAddPortion"
    }

    override fun createAnalyticsEvent(): AnalyticsEvent =
        AnalyticsEvent(screenName = "Order Summary",
            eventName = ST_EOS_ADDON_ADD_PORTION_FROM_EOS).apply {
            withGa4(Tribe.MARKET) {
                addEvent(ST_EOS_ADDON_ADD_PORTION_FROM_EOS)
                addEventName(ST_EOS_ADDON_ADD_PORTION_FROM_EOS)
                addEventCategory("editAddOns")
                // The add-on type goes inside brackets in the action text, so "soup" yields
                // "addPortionfromEOS[soup]".
                addEventAction("addPortionfromEOS[$addonType]")
                // The label order is subscription, week, add-on SKU, recipe. For example, "S9",
                // "W10", "X1" and "R5" give "S9|W10|X1|R5".
                addEventLabel("${weekId.subscriptionId}|${weekId.id}|$addonSku|$recipeId")
                addHfWeek(weekId.id)
                addSubscriptionId(weekId.subscriptionId)
                addRecipeId(recipeId)
                addAddonType(addonType)
                addAddonSku(addonSku)
            }
        }
}
