/*
 * Builds the "My Deliveries" AnalyticsEvent for an info-icon tap on one week, adding GA4 fields
 * under Tribe.MENU. Its fields follow MenuViewInterfaceChangeMealsEvent except for the event name,
 * category and action. The label and week fields come only from the WeekId.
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

/**
 * The annotation only makes the compiler warn at use sites; it does not change what
 * createAnalyticsEvent builds.
 */
@Deprecated(
    message = "This tracking event is used in one implementation that will be removed",
)
data class MenuViewInterfaceInfoIconClickEvent(
    private val weekId: WeekId,
) : MenuViewInterfaceTrackingEvent {

    override fun createAnalyticsEvent(): AnalyticsEvent {
        return AnalyticsEvent(
            "My Deliveries",
            "SelectMeals_infoIconClick",
        ).also { event ->
            event.withGa4(Tribe.MENU) {
                addEvent("SelectMeals_infoIconClick")
                addEventName("SelectMeals_infoIconClick")
                addEventCategory("InfoIcon")
                addEventAction("Click")
                // The label joins subscriptionId and id with a pipe, for example 42|w7.
                addEventLabel("${weekId.subscriptionId}|${weekId.id}")
                addHfWeek(weekId.id)
                addSubscriptionId(weekId.subscriptionId)
            }
        }
    }
}
