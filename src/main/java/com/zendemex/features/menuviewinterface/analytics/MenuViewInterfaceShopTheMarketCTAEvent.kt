/*
 * Produces the tracking record for a click on the Shop the Market button of the select-meals
 * screen. The class implements both MenuViewInterfaceTrackingEvent and TrackingEvent, so it can be
 * passed wherever either type is expected. createAnalyticsEvent turns the single WeekId into the
 * event name, the GA4 fields and a pipe-joined label.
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
import com.zendemex.tracking.events.TrackingEvent
import com.zendemex.tracking.withGa4

data class MenuViewInterfaceShopTheMarketCTAEvent(
    private val weekId: WeekId,
) : MenuViewInterfaceTrackingEvent, TrackingEvent {
    override fun createAnalyticsEvent(): AnalyticsEvent =
        AnalyticsEvent(
            "My Deliveries",
            "SelectMeals_ShopTheMarketCTAClick",
        ).apply {
            withGa4(Tribe.MENU) {
                addEvent("SelectMeals_ShopTheMarketCTAClick")
                addEventName("SelectMeals_ShopTheMarketCTAClick")
                addEventCategory("ShopTheMarket")
                // The action is sent as Click with a capital C, while the change-preference and
                // preferences-info-exit events send a lowercase click.
                addEventAction("Click")
                addEventLabel("${weekId.subscriptionId}|${weekId.id}")
                addHfWeek(weekId.id)
                addSubscriptionId(weekId.subscriptionId)
            }
        }
}
