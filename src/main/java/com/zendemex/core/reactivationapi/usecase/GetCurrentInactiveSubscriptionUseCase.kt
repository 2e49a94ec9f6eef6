package com.zendemex.core.reactivationapi.usecase

import com.zendemex.subscription.api.model.Subscription
import com.zendemex.subscription.api.model.SubscriptionFilters
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import com.zendemex.subscription.usecase.GetMostRecentlyCanceledSubscriptionUseCase
import io.reactivex.rxjava3.core.Single

/**
 * The subscription a customer without an active one would reactivate: the most recently
 * canceled one. Fails while any subscription is still active, or when none was ever canceled.
 */
class GetCurrentInactiveSubscriptionUseCase(
    private val customerSubscriptionRepository: CustomerSubscriptionRepository,
    private val getMostRecentlyCanceledSubscriptionUseCase: GetMostRecentlyCanceledSubscriptionUseCase,
) {

    fun get(): Single<Subscription> = customerSubscriptionRepository.getSubscriptions(SubscriptionFilters.default, false)
        .firstOrError()
        .flatMap { subscriptions ->
            if (subscriptions.any { !it.isCanceled }) {
                Single.error(IllegalStateException("The customer still has an active subscription"))
            } else {
                getMostRecentlyCanceledSubscriptionUseCase.get()
            }
        }
}
