/*
 * Builds a GA4 analytics event for the loyalty benefit summary on the CART screen, taking the week
 * string as input so it can be applied inside an RxJava chain. Every parameter except the week
 * string comes from the key and the summary event held by the instance.
 */
package com.zendemex.core.pricesummary.domain.analytics

import com.zendemex.domain.menu.tracking.addEventCategory
import com.zendemex.domain.menu.tracking.addHfWeek
import com.zendemex.domain.menu.tracking.addSubscriptionId
import com.zendemex.food.analytics.key.FoodEventKey
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.utils.addEventAction
import com.zendemex.tracking.withGa4
import io.reactivex.rxjava3.functions.Function

internal class LoyaltyBenefitSummaryAnalyticsFunction(
    private val key: FoodEventKey,
    private val summaryEvent: OrderSummaryLoyaltyBenefitSummaryEvent
) : Function<String, AnalyticsEvent> {
    override fun apply(hfWeek: String): AnalyticsEvent {
        val analyticsEvent = AnalyticsEvent(
            screenName = "CART",
            eventName = key.eventName
        )

        analyticsEvent.withGa4(Tribe.CHECKOUT_EXPERIENCE) {
            // The cast throws ClassCastException for any other key type, and it lets the lines
            // below read menuWeek, benefitsCount and benefitsValue.
            key as OrderSummaryLoyaltyBenefitSummaryEventKey

            addParameter("user_action", key.userAction.value)
            addParameter("element", "LoyaltyBenefitSummary")
            addSubscriptionId(key.menuWeek.subscriptionId)
            addParameter("menu_week", key.menuWeek.id)
            addHfWeek(hfWeek)
            addParameter("shop_country_code", summaryEvent.countryCodeProvider())
            // True only for two or more benefits: a count of 2 gives true, while 1 or 0 gives
            // false.
            addParameter("is_accordion", key.benefitsCount > 1)
            addParameter("benefits_count", key.benefitsCount)
            addParameter("benefits_value", key.benefitsValue)

            // Only the Click variant carries an expanded state, so Seen events omit this
            // parameter.
            if (key is OrderSummaryLoyaltyBenefitSummaryEventKey.Click) {
                addParameter("is_expanded", key.isExpanded)
            }

            // The action string pairs the element with the user action value, for example
            // "LoyaltyBenefitSummary|" followed by the CLICK value.
            addEventAction("LoyaltyBenefitSummary|${key.userAction.value}")
            addEventCategory("orderSummary")
        }

        return analyticsEvent
    }
}
