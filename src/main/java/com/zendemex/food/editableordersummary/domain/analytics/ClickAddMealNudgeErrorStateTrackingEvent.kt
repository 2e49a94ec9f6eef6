/*
 * Describes the analytics event for a click on the meal placeholder shown in the order summary's
 * error state, tied to one week and shop country. createAnalyticsEvent builds the event under the
 * caller's screen name and fills a MENU tribe GA4 payload, which repeats the week and subscription
 * ids as separate parameters.
 */
package com.zendemex.food.editableordersummary.domain.analytics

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
 * The constructor takes countryCode before screenName, the reverse of
 * ClickAddExtraAddonNudgeEvent. Because both are strings, positional calls can swap them without a
 * compile error, and named arguments avoid that.
 */
data class ClickAddMealNudgeErrorStateTrackingEvent(
    private val countryCode: String,
    private val screenName: String,
    private val weekId: WeekId
) : EditableOrderSummaryTrackingEvent {

    override fun createAnalyticsEvent() =
        AnalyticsEvent(screenName, EVENT_NAME).apply {
            withGa4(Tribe.MENU) {
                addEvent(EVENT_NAME)
                addEventName(EVENT_NAME)
                addEventCategory(CATEGORY)
                addEventAction(ACTION)
                // For subscription id S and week id W the label reads "S|W|Pre-cutoff".
                addEventLabel("${weekId.subscriptionId}|${weekId.id}|$LABEL")
                addParameter(KEY_SHOP_COUNTRY_CODE, countryCode)
                addHfWeek(weekId.id)
                addSubscriptionId(weekId.subscriptionId)
            }
        }

    private companion object {
        private const val KEY_SHOP_COUNTRY_CODE = "shop_country_code"
        private const val EVENT_NAME = "OrderSummary_MealPlaceholderClicked"
        private const val CATEGORY = "editableOrderSummary"
        private const val ACTION = "mealPlaceholderClicked"
        private const val LABEL = "Pre-cutoff"
    }
}
