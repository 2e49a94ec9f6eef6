/*
 * Selects one subscription from the repository's emitted lists, after dropping seasonal ones. Each
 * emitted list produces exactly one subscription: the first with an empty canceledAt, else the
 * first with an empty nextDelivery, else the one with the greatest canceledAt, and
 * Subscription.EMPTY when nothing remains.
 */
package com.zendemex.core.stickybutton.domain.usecase

import com.zendemex.subscription.api.model.Subscription
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import io.reactivex.rxjava3.core.Observable

public class GetMainSubscriptionUseCase(
    private val customerSubscriptionRepository: CustomerSubscriptionRepository
) {
    public operator fun invoke(): Observable<Subscription> {
        return customerSubscriptionRepository.getSubscriptions()
            .map { subscriptions ->
                val filteredSubscriptions = subscriptions.filterNot { subscription ->
                    subscription.isSeasonal
                }

                // Zero or one non-seasonal subscriptions returns that one directly. With none,
                // Subscription.EMPTY is emitted.
                if (filteredSubscriptions.size < 2) {
                    return@map filteredSubscriptions.firstOrNull() ?: Subscription.EMPTY
                }

                // From two or more candidates, one with no cancellation value wins first, and list
                // order breaks ties.
                val subscriptionWithoutCanceledAt = filteredSubscriptions.firstOrNull { subscription ->
                    subscription.canceledAt.isEmpty()
                }
                if (subscriptionWithoutCanceledAt != null) {
                    return@map subscriptionWithoutCanceledAt
                }

                // Only reached when every candidate has a canceledAt value, so this prefers one
                // that has no next delivery.
                val subscriptionWithoutNextDelivery = filteredSubscriptions.firstOrNull { subscription ->
                    subscription.nextDelivery.isEmpty()
                }
                if (subscriptionWithoutNextDelivery != null) {
                    return@map subscriptionWithoutNextDelivery
                }

                // Every candidate has both values here, so the largest canceledAt by its natural
                // ordering wins; the elvis fallback cannot trigger because the list holds at least
                // two items.
                filteredSubscriptions.maxByOrNull { subscription ->
                    subscription.canceledAt
                } ?: Subscription.EMPTY
            }
    }
}
