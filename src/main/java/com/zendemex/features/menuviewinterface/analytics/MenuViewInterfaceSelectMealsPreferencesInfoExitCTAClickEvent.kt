/*
 * Builds the analytics record for a click on the exit button of the meal-preferences info view on
 * the select-meals screen. The event is tied to one WeekId. Each call to createAnalyticsEvent
 * produces a new AnalyticsEvent whose GA4 fields, including the week and subscription ids, are set
 * within the Tribe.MENU block.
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

data class MenuViewInterfaceSelectMealsPreferencesInfoExitCTAClickEvent(
    private val weekId: WeekId,
) : MenuViewInterfaceTrackingEvent {
    override fun createAnalyticsEvent(): AnalyticsEvent = AnalyticsEvent("My Deliveries", "SelectMeals_preferencesInfoExitCTAClick").apply {
        withGa4(Tribe.MENU) {
            addEvent("SelectMeals_preferencesInfoExitCTAClick")
            addEventName("SelectMeals_preferencesInfoExitCTAClick")
            // The category drops the SelectMeals_ prefix that the event name carries.
            addEventCategory("preferencesInfoExit")
            addEventAction("click")
            // The label uses the same subscriptionId|weekId order as the change-preference event,
            // so S1 and W1 give S1|W1.
            addEventLabel("${weekId.subscriptionId}|${weekId.id}")
            addHfWeek(weekId.id)
            addSubscriptionId(weekId.subscriptionId)
        }
    }
}
