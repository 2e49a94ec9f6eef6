/*
 * Returns the canceled subscription with the latest cancellation, using the first emitted list of
 * canceled subscriptions.
 */
package com.zendemex.subscription.usecase

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.subscription.api.model.Subscription
import com.zendemex.subscription.api.model.SubscriptionFilters
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import io.reactivex.rxjava3.core.Single

class GetMostRecentlyCanceledSubscriptionUseCase(
    private val customerSubscriptionRepository: CustomerSubscriptionRepository,
    private val dateTimeUtils: DateTimeUtils
) {
    fun get(): Single<Subscription> = customerSubscriptionRepository.getSubscriptions(SubscriptionFilters.canceled, false)
        .firstOrError()
        .map {
            // The canceledAt values are compared after conversion through
            // dateTimeUtils.getDateTime. On a tie the earlier element is kept, and an empty list
            // fails the Single with IllegalStateException.
            it.reduceOrNull { acc, next ->
                return@reduceOrNull if (dateTimeUtils.getDateTime(acc.canceledAt) < dateTimeUtils.getDateTime(next.canceledAt)) {
                    next
                } else {
                    acc
                }
            } ?: error("There are no cancelled subscriptions!")
        }
}
