/*
 * Builds the analytics record sent when the change-preference button on the select-meals screen is
 * clicked for one subscription week. The single WeekId supplies every dynamic value. Each call to
 * createAnalyticsEvent returns a new AnalyticsEvent whose GA4 fields are filled inside the
 * Tribe.MENU block.
 */
package com.zendemex.features.menuviewinterface.analytics

import com.zendemex.domain.menu.tracking.addEvent
import com.zendemex.domain.menu.tracking.addEventAction
import com.zendemex.domain.menu.tracking.addEventCategory
import com.zendemex.domain.menu.tracking.addEventLabel
import com.zendemex.domain.menu.tracking.addEventName
import com.zendemex.domain.menu.tracking.addHfWeek
import com.zendemex.domain.menu.tracking.addSubscriptionId
import com.zendemex.food.menu.api.WeekId
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.withGa4

data class MenuViewInterfaceSelectMealsChangePreferenceCTAClickEvent(
    private val weekId: WeekId,
) : MenuViewInterfaceTrackingEvent {
    override fun createAnalyticsEvent(): AnalyticsEvent = AnalyticsEvent("My Deliveries", "SelectMeals_changePreferenceCTAClick").apply {
        withGa4(Tribe.MENU) {
            addEvent("SelectMeals_changePreferenceCTAClick")
            addEventName("SelectMeals_changePreferenceCTAClick")
            addEventCategory("changePreference")
            addEventAction("click")
            // The label joins the subscription id and the week id with a pipe, subscription first:
            // subscriptionId S1 and week id W1 give S1|W1.
            addEventLabel("${weekId.subscriptionId}|${weekId.id}")
            addHfWeek(weekId.id)
            addSubscriptionId(weekId.subscriptionId)
        }
    }
}
