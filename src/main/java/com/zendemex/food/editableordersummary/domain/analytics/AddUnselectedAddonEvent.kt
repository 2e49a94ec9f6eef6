/*
 * Describes the analytics event sent when a previously unselected add-on is picked from the
 * editable order summary, carrying the add-on type and SKU, the recipe id and the week.
 * createAnalyticsEvent is its only behaviour: it builds an event under the fixed Order Summary
 * screen name and fills a GA4 payload for the MARKET tribe from the four constructor values.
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

data class AddUnselectedAddonEvent(
    private val addonType: String,
    private val addonSku: String,
    private val recipeId: String,
    private val weekId: WeekId
) : EditableOrderSummaryTrackingEvent {

    override fun createAnalyticsEvent() = AnalyticsEvent(
        SCREEN_NAME,
        EVENT_NAME
    ).apply {
        withGa4(Tribe.MARKET) {
            addEvent(EVENT_NAME)
            addEventName(EVENT_NAME)
            addEventCategory(CATEGORY)
            // With addonType "dessert" this yields "select[dessert]|AddonsEntryPoint|EOS", since
            // the type is inserted verbatim between the brackets.
            addEventAction("$ACTION[$addonType]|$ACTION_ENTRY_POINT|$ACTION_EOS")
            // Label fields come after the LABEL constant and are pipe-separated in the order
            // subscription id, week id, SKU, recipe id. Each value is also sent again as its own
            // parameter below.
            addEventLabel("$LABEL${weekId.subscriptionId}|${weekId.id}|$addonSku|$recipeId")
            addHfWeek(weekId.id)
            addRecipeId(recipeId)
            addSubscriptionId(weekId.subscriptionId)
            addAddonType(addonType)
            addAddonSku(addonSku)
        }
    }

    private companion object {
        private const val SCREEN_NAME = "Order Summary"
        private const val EVENT_NAME = "EditableSummary_AddonsSelect"
        private const val ACTION = "select"
        private const val CATEGORY = "editAddOns"
        private const val ACTION_ENTRY_POINT = "AddonsEntryPoint"
        private const val ACTION_EOS = "EOS"
        private const val LABEL = ""
    }
}
