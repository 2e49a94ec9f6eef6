/*
 * Returns the first accessible subscription from the first emitted list. An empty list makes
 * first() throw NoSuchElementException, so the Single fails, and
 * DefaultGetCurrentSubscriptionUseCase handles that by falling back to canceled subscriptions.
 */
package com.zendemex.subscription.usecase

import com.zendemex.subscription.api.model.Subscription
import com.zendemex.subscription.api.model.SubscriptionFilters
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import io.reactivex.rxjava3.core.Single

class GetCurrentActiveSubscriptionUseCase(
    private val customerSubscriptionRepository: CustomerSubscriptionRepository
) {
    fun get(): Single<Subscription> = customerSubscriptionRepository.getSubscriptions(SubscriptionFilters.accessible, false)
        .firstOrError()
        .map { it.first() }
}
