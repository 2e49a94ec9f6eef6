/*
 * Builds the display analytics event for the loyalty program banner on the cart screen. It uses
 * the cart variant of the pill tracking info. The shop country code and menu week go in as builder
 * parameters. The subscription id, element name, the fixed "display" action and the hfWeek value
 * are added to the built event.
 */
package com.zendemex.core.loyaltyprogram.pill.analytics.model

import com.zendemex.core.loyaltyprogram.pill.analytics.model.LoyaltyPillTrackingInfo.CartLoyaltyPillTrackingInfo
import com.zendemex.food.analytics.Screen
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent
import com.zendemex.tracking.utils.addElement
import com.zendemex.tracking.utils.addHfWeek
import com.zendemex.tracking.utils.addSubscriptionId
import com.zendemex.tracking.utils.addUserAction

data class LoyaltyPillCartDisplayEvent(
    private val loyaltyPillTrackingInfo: CartLoyaltyPillTrackingInfo
) : TrackingEvent {

    /**
     * Every value apart from the four tracking fields is constant, so each call yields the same
     * event and action names with only the country, week, subscription and hfWeek data varying.
     */
    override fun createAnalyticsEvent(): AnalyticsEvent {
        return AnalyticsEventBuilder(
            tribe = Tribe.CHECKOUT_EXPERIENCE,
            screenName = Screen.CART.label,
            event = "OrderSummary_LoyaltyProgramBanner",
            eventCategory = "orderSummary",
            eventAction = "LoyaltyProgramBanner|display",
            eventLabel = ""
        )
            .addParameters(
                "shop_country_code" to loyaltyPillTrackingInfo.countryCode,
                "menu_week" to loyaltyPillTrackingInfo.weekId
            )
            .build()
            .addSubscriptionId(loyaltyPillTrackingInfo.subscriptionId)
            .addElement("LoyaltyProgramBanner")
            .addUserAction("display")
            .addHfWeek(loyaltyPillTrackingInfo.hfWeek)
    }
}
