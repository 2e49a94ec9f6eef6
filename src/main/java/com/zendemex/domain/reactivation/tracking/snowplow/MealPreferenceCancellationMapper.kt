/*
 * Turns a meal preference that a stream emits into the latest-cancellation entity. The other
 * fields come from the subscription given at construction, and the date is formatted through the
 * use case's date utilities.
 */
package com.zendemex.domain.reactivation.tracking.snowplow

import com.zendemex.core.food.profile.api.model.MealPreference
import com.zendemex.domain.reactivation.tracking.snowplow.models.LatestCancellationReactivateReactivationButtonDisplay
import com.zendemex.subscription.api.model.Subscription
import io.reactivex.rxjava3.functions.Function

/**
 * The latest cancellation entity of [subscription] with its meal preference; the cancellation date
 * is the day of canceledAt (yyyy-MM-dd).
 */
class MealPreferenceCancellationMapper(
    private val subscription: Subscription,
    private val useCase: ReactivationEntitiesUseCase,
) : Function<MealPreference, LatestCancellationReactivateReactivationButtonDisplay> {

    /**
     * The cancellation date goes through getDateTime and then dateToString with a day-only
     * pattern. A subscription with a null reactivationCount reports 0.
     */
    override fun apply(mealPreference: MealPreference) = LatestCancellationReactivateReactivationButtonDisplay(
        subscriptionId = subscription.id,
        cancellationDate = useCase.dateTimeUtils.dateToString(useCase.dateTimeUtils.getDateTime(subscription.canceledAt), "yyyy-MM-dd"),
        mealPreference = mealPreference.identifier,
        reactivationCount = subscription.reactivationCount ?: 0,
    )
}
