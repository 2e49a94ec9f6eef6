/*
 * Describes the analytics event for a click on the nudge that invites adding extra add-ons from
 * the order summary. Unlike AddUnselectedAddonEvent, the screen name comes from the caller and the
 * GA4 payload is tagged with the MENU tribe. The shop country code is attached as a plain
 * parameter under a fixed key.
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

data class ClickAddExtraAddonNudgeEvent(
    private val screenName: String,
    private val countryCode: String,
    private val weekId: WeekId
) : EditableOrderSummaryTrackingEvent {

    override fun createAnalyticsEvent() = AnalyticsEvent(
        screenName,
        EVENT_NAME
    ).apply {
        withGa4(Tribe.MENU) {
            addEvent(EVENT_NAME)
            addEventName(EVENT_NAME)
            addEventCategory(CATEGORY)
            addEventAction(ACTION)
            // The label always ends with the fixed "Pre-cutoff" marker after the subscription and
            // week ids; nothing here checks whether the cutoff has actually passed.
            addEventLabel("$LABEL${weekId.subscriptionId}|${weekId.id}|$LABEL_CUTOFF")
            addHfWeek(weekId.id)
            addSubscriptionId(weekId.subscriptionId)
            addParameter(KEY_SHOP_COUNTRY_CODE, countryCode)
        }
    }

    private companion object {
        private const val EVENT_NAME = "OrderSummary_MarketNudgeClicked"
        private const val CATEGORY = "editableOrderSummary"
        private const val ACTION = "marketNudgeClicked"
        private const val LABEL = ""
        private const val KEY_SHOP_COUNTRY_CODE = "shop_country_code"
        private const val LABEL_CUTOFF = "Pre-cutoff"
    }
}
