/*
 * Builds the "My Deliveries" AnalyticsEvent for a change-meals call-to-action tap on one week,
 * adding GA4 fields under Tribe.MENU. The WeekId is the only input, so every GA4 value is either a
 * fixed string or taken from its subscriptionId and id. Each createAnalyticsEvent call returns a
 * new event.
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

data class MenuViewInterfaceChangeMealsEvent(
    private val weekId: WeekId,
) : MenuViewInterfaceTrackingEvent {
    override fun createAnalyticsEvent(): AnalyticsEvent {
        return AnalyticsEvent(
            "My Deliveries",
            "SelectMeals_ChangeMealsCTAClick",
        ).also { event ->
            event.withGa4(Tribe.MENU) {
                addEvent("SelectMeals_ChangeMealsCTAClick")
                addEventName("SelectMeals_ChangeMealsCTAClick")
                addEventCategory("ChangeMeals")
                addEventAction("CTAClick")
                // The label is subscriptionId|id, for example 42|w7; unlike the carousel events,
                // it has no element segment.
                addEventLabel("${weekId.subscriptionId}|${weekId.id}")
                addHfWeek(weekId.id)
                addSubscriptionId(weekId.subscriptionId)
            }
        }
    }

    private companion object
}
