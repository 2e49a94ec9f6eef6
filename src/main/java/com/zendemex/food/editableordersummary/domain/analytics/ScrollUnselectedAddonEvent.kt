/*
 * Builds the analytics event sent when the add-on entry point on the order summary has been
 * scrolled to completion. It has the same constructor fields and Tribe.MARKET GA4 block as the
 * add-on removal event. Its action is a fixed string and its label holds only the subscription and
 * week. The recipe ID, add-on type and SKU are sent as separate parameters.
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

data class ScrollUnselectedAddonEvent(
    private val addonType: String,
    private val addonSku: String,
    private val recipeId: String,
    private val weekId: WeekId,
) : EditableOrderSummaryTrackingEvent {
    override fun createAnalyticsEvent() =
        AnalyticsEvent(screenName = "Order Summary", eventName = "EditableSummary_AddonsScrollComplete").apply {
            withGa4(Tribe.MARKET) {
                addEventName(EDITABLE_SUMMARY_ADDONS_SCROLL_COMPLETE)
                addEvent(EDITABLE_SUMMARY_ADDONS_SCROLL_COMPLETE)
                addEventCategory("editAddOns")
                addEventAction("scroll|AddonsEntryPoint|EOS|complete")
                // For subscriptionId 7 and week id W10 the label is "7|W10"; no add-on or recipe
                // data goes into it.
                addEventLabel("${weekId.subscriptionId}|${weekId.id}")
                addHfWeek(weekId.id)
                addSubscriptionId(weekId.subscriptionId)
                addRecipeId(recipeId)
                addAddonType(addonType)
                addAddonSku(addonSku)
            }
        }

    private companion object {
        const val EDITABLE_SUMMARY_ADDONS_SCROLL_COMPLETE = "EditableSummary_AddonsScrollComplete"
    }
}
