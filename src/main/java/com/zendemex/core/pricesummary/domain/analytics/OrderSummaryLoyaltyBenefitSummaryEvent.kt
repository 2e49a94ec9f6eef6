package com.zendemex.core.pricesummary.domain.analytics

import com.zendemex.food.analytics.FoodInvalidAnalyticsException
import com.zendemex.food.analytics.FoodTrackingEvent
import com.zendemex.food.analytics.key.FoodEventKey
import com.zendemex.tracking.AnalyticsEvent
import io.reactivex.rxjava3.core.Single

/**
 * The price summary's loyalty benefit summary, seen or expanded: [LoyaltyBenefitSummaryAnalyticsFunction] builds the
 * event for the key's week, with the shop's country code from [countryCodeProvider].
 */
class OrderSummaryLoyaltyBenefitSummaryEvent(
    val countryCodeProvider: () -> String,
) : FoodTrackingEvent<OrderSummaryLoyaltyBenefitSummaryEventKey> {

    override fun createAnalyticsEvent(key: FoodEventKey): Single<AnalyticsEvent> {
        if (key !is OrderSummaryLoyaltyBenefitSummaryEventKey) {
            throw FoodInvalidAnalyticsException("Received $key but expected OrderSummaryLoyaltyBenefitSummaryEventKey")
        }
        return Single.just(key.menuWeek.id).map(LoyaltyBenefitSummaryAnalyticsFunction(key, this))
    }
}
