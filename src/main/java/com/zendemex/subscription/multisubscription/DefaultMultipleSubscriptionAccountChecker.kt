/*
 * Emits whether any of the customer's subscriptions pass the multi-subscription eligibility
 * filter, by mapping each list the repository's filtered stream emits to true when that list is
 * non-empty.
 */
package com.zendemex.subscription.multisubscription

import com.zendemex.subscription.api.model.SubscriptionFilters
import com.zendemex.subscription.api.multisubscription.MultipleSubscriptionAccountChecker
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import io.reactivex.rxjava3.core.Observable

class DefaultMultipleSubscriptionAccountChecker(
    private val customerSubscriptionRepository: CustomerSubscriptionRepository,
) : MultipleSubscriptionAccountChecker {
    override fun invoke(): Observable<Boolean> {
        return customerSubscriptionRepository.getSubscriptions(
            SubscriptionFilters.multiSubscriptionEligible,
        ).map { subscriptions -> subscriptions.isNotEmpty() }
    }
}
