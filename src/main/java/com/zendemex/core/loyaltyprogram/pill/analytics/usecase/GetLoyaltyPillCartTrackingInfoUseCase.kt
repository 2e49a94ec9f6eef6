/*
 * Assembles cart pill tracking info from the current subscription, the week from HfWeekIdProvider
 * and the current country. Single.zip waits for both Singles. The country is read synchronously
 * inside the zipper, only after both have succeeded.
 */
package com.zendemex.core.loyaltyprogram.pill.analytics.usecase

import com.zendemex.core.loyaltyprogram.pill.analytics.model.LoyaltyPillTrackingInfo
import com.zendemex.country.api.CountryProvider
import com.zendemex.food.analytics.components.HfWeekIdProvider
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import io.reactivex.rxjava3.core.Single
import timber.log.Timber

internal class GetLoyaltyPillCartTrackingInfoUseCase(
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
    private val hfWeekIdProvider: HfWeekIdProvider,
    private val countryProvider: CountryProvider,
) {
    /**
     * The caller's weekId is stored as given, next to hfWeek rather than replacing it. doOnError
     * only logs under this class's tag, so any failure still reaches the subscriber.
     */
    operator fun invoke(weekId: String): Single<LoyaltyPillTrackingInfo.CartLoyaltyPillTrackingInfo> =
        Single.zip(
            getCurrentSubscriptionUseCase.get(Unit),
            hfWeekIdProvider.get(),
            { subscription, hfWeek ->
                LoyaltyPillTrackingInfo.CartLoyaltyPillTrackingInfo(
                    customerId = subscription.customer.id,
                    subscriptionId = subscription.id,
                    weekId = weekId,
                    hfWeek = hfWeek,
                    countryCode = countryProvider.getCountry().code,
                )
            },
        ).doOnError { Timber.tag("GetLoyaltyPillCartTrackingInfoUseCase").e(it, "Error fetching loyalty pill cart tracking info") }
}
