/*
 * Decides the weekly allowance for the freebies slider. Once the seen flag reads true, it answers
 * Denied without looking at anything else. Otherwise it compares the stored (weekId, seenCount)
 * pair against the id of the current subscription's first editable delivery date. A new id
 * restarts the count at 0, and within the same id the slider is granted while the count is below
 * 3. updateCount writes the pair; DefaultShouldShowFreebieSliderUseCase passes seenCount + 1.
 */
package com.zendemex.core.hellofriends.mealchoiceslider.domain.usecase

import com.zendemex.core.hellofriends.mealchoiceslider.domain.flag.FreebiesSliderSeenInWeekCountFlag
import com.zendemex.core.hellofriends.mealchoiceslider.domain.flag.WasFreebiesSliderSeenFlag
import com.zendemex.core.hellofriends.mealchoiceslider.domain.model.IsHelloShareFreebieSliderAllowed
import com.zendemex.domain.delivery.deliverydate.usecase.GetFirstEditableDeliveryDateUseCase
import com.zendemex.rx.extensions.pair
import com.zendemex.subscription.api.provider.CurrentSubscriptionIdProvider
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject

class IsHelloShareFreebieSliderAllowedUseCase @Inject constructor(
    private val wasFreebiesSliderSeenFlag: WasFreebiesSliderSeenFlag,
    private val freebiesSliderSeenInWeekCountFlag: FreebiesSliderSeenInWeekCountFlag,
    private val getFirstEditableDeliveryDateUseCase: GetFirstEditableDeliveryDateUseCase,
    private val currentSubscriptionIdProvider: CurrentSubscriptionIdProvider
) : UseCase<Unit, IsHelloShareFreebieSliderAllowed> {
    /**
     * Only the flag's first emission is read.
     */
    override fun get(params: Unit): Single<IsHelloShareFreebieSliderAllowed> =
        wasFreebiesSliderSeenFlag.observe()
            .firstOrError()
            .flatMap { wasSliderSeenInPeriod ->
                if (wasSliderSeenInPeriod) Single.just(IsHelloShareFreebieSliderAllowed.Denied)
                else shouldShowFreebiesSlider()
            }

    private fun shouldShowFreebiesSlider(): Single<IsHelloShareFreebieSliderAllowed> {

        // The first editable delivery of the current subscription.
        val firstEditableDeliveryDateSubscribe = currentSubscriptionIdProvider.getId()
            .flatMap { subscriptionId -> getFirstEditableDeliveryDateUseCase.observe(subscriptionId).firstOrError() }
            .subscribeOn(Schedulers.io())

        // Both lookups run on the io scheduler and are combined with zip, so either failing fails
        // the result.
        val weekIdAndSeenCountSubscribe = freebiesSliderSeenInWeekCountFlag.observe()
            .firstOrError()
            .subscribeOn(Schedulers.io())

        return Single
            .zip(firstEditableDeliveryDateSubscribe, weekIdAndSeenCountSubscribe, pair())
            .flatMap { (firstDate, weekCountPair) ->
                val (weekId, seenCount) = weekCountPair
                // The count restarts for a new week; within a week the slider is shown fewer than three times
                when {
                    // For example, stored ("A", 3) against first date id "B" gives Granted(0,
                    // "B"). Nothing is written here; the new pair is stored later through
                    // updateCount.
                    weekId != firstDate.id -> Single.just(IsHelloShareFreebieSliderAllowed.Granted(0, firstDate.id))
                    // Stored ("B", 2) gives Granted(2, "B"), and ("B", 3) falls through to Denied.
                    seenCount < 3 -> Single.just(IsHelloShareFreebieSliderAllowed.Granted(seenCount, weekId))
                    else -> Single.just(IsHelloShareFreebieSliderAllowed.Denied)
                }
            }
    }

    /**
     * The stored pair is replaced, not added to. Nothing is written until the Completable is
     * subscribed.
     */
    fun updateCount(week: String, count: Int): Completable =
        freebiesSliderSeenInWeekCountFlag.updateCompletable(week to count)

    companion object
}
