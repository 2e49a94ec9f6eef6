/*
 * Fetches the customer's subscriptions filtered as canceled and returns the first subscription in
 * the first list that is emitted.
 */
package com.zendemex.core.reactivation.usecase

import com.zendemex.core.reactivationapi.usecase.GetCurrentInactiveSubscriptionUseCase
import com.zendemex.subscription.api.model.Subscription
import com.zendemex.subscription.api.model.SubscriptionFilters
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import io.reactivex.rxjava3.core.Single

class DefaultGetCurrentInactiveSubscriptionUseCase(
    private val customerSubscriptionRepository: CustomerSubscriptionRepository
) : GetCurrentInactiveSubscriptionUseCase {
    override fun get(): Single<Subscription> {
        return customerSubscriptionRepository.getSubscriptions(SubscriptionFilters.canceled)
            .firstOrError()
            .map { it.first() }
    }
}
