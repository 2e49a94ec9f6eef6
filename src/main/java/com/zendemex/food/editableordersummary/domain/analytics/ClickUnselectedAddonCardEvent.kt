/*
 * Builds the GA4 analytics event for a recipe card click in the editable order summary's add-on
 * flow, under the market tribe. The data class holds the add-on type, SKU, recipe id and week.
 * createAnalyticsEvent writes these values twice: once joined into a single pipe-separated label,
 * and once as separate parameters.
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

internal data class ClickUnselectedAddonCardEvent(
    private val addonType: String,
    private val addonSku: String,
    private val recipeId: String,
    private val weekId: WeekId
) : EditableOrderSummaryTrackingEvent {

    override fun createAnalyticsEvent(): AnalyticsEvent {
        // The shared "Order Summary" name is the event's first argument. The sub name is reused as
        // both the GA4 event and the event_name value.
        return AnalyticsEvent(EVENT_NAME, EVENT_SUB_NAME).withGa4(Tribe.MARKET) {
            addEvent(EVENT_SUB_NAME)
            addEventName(EVENT_SUB_NAME)
            addEventCategory(EVENT_CATEGORY)
            addEventAction(EVENT_ACTION)
            // Label order is subscription, week, add-on type, SKU, recipe. For example,
            // subscription S1, week W1, type T, SKU K and recipe R give S1|W1|T|K|R.
            addEventLabel("${weekId.subscriptionId}|${weekId.id}|$addonType|$addonSku|$recipeId")
            addHfWeek(weekId.id)
            addSubscriptionId(weekId.subscriptionId)
            addRecipeId(recipeId)
            addAddonType(addonType)
            addAddonSku(addonSku)
        }
    }

    /**
     * EVENT_NAME and EVENT_CATEGORY have the same values as in DecreaseAddonQuantityEvent. Only
     * the sub name and the action tell the two events apart.
     */
    private companion object {
        const val EVENT_NAME = "Order Summary"
        const val EVENT_SUB_NAME = "EditableSummary_ClickCard"
        const val EVENT_CATEGORY = "editAddOns"
        const val EVENT_ACTION = "click|AddonsEntryPoint|EOS|RecipeCard"
    }
}
