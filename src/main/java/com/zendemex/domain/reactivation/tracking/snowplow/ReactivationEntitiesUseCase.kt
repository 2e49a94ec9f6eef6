/*
 * Collects the two context entities that the reactivation tracking events attach: the stored
 * reactivation voucher and the customer's most recently canceled subscription, joined with its
 * meal preference. The two lookups run as Singles and are zipped into a pair, voucher first. If
 * either lookup fails, the whole pair fails.
 */
package com.zendemex.domain.reactivation.tracking.snowplow

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.core.food.profile.api.provider.MealPreferenceProvider
import com.zendemex.domain.reactivation.tracking.snowplow.models.LatestCancellationReactivateReactivationButtonDisplay
import com.zendemex.domain.reactivation.tracking.snowplow.models.VoucherReactivateReactivationButtonDisplay
import com.zendemex.domain.reactivationvoucher.GetStoredReactivationVoucherUseCase
import com.zendemex.subscription.api.model.SubscriptionFilters
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository

import io.reactivex.rxjava3.core.Single

import kotlin.Pair

class ReactivationEntitiesUseCase(
    private val subscriptionRepository: CustomerSubscriptionRepository,
    private val getStoredReactivationVoucherUseCase: GetStoredReactivationVoucherUseCase,
    private val mealPreferenceProvider: MealPreferenceProvider,
    internal val dateTimeUtils: DateTimeUtils
) {
    operator fun invoke(): Single<Pair<VoucherReactivateReactivationButtonDisplay, LatestCancellationReactivateReactivationButtonDisplay>> = Single.zip(
        getVoucher(),
        getLatestCancellation(),
        ZipVoucherAndCancellation
    )

    /**
     * Takes only the first stored-voucher emission; if that stream completes without emitting,
     * firstOrError signals NoSuchElementException.
     */
    private fun getVoucher(): Single<VoucherReactivateReactivationButtonDisplay> = getStoredReactivationVoucherUseCase
        .observe(Unit)
        .firstOrError()
        .map(VoucherMapper)

    /**
     * Uses the first list of canceled subscriptions, picks the latest, then fetches that
     * subscription's meal preference. An empty list fails inside the selector before any
     * preference lookup.
     */
    private fun getLatestCancellation(): Single<LatestCancellationReactivateReactivationButtonDisplay> = subscriptionRepository
        .getSubscriptions(SubscriptionFilters.canceled)
        .map(LatestCancellationSelector)
        .firstOrError()
        .flatMap { sub ->
            mealPreferenceProvider
                .getMealPreference(sub.id)
                .map(MealPreferenceCancellationMapper(sub, this@ReactivationEntitiesUseCase))
        }
}
