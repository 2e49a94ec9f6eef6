package com.zendemex.domain.reactivation

import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import javax.inject.Inject

/**
 * Answers from the customer's first subscription list: true when the customer has subscriptions
 * and all of them are canceled. No list (signed out, no subscription, a failed load) answers
 * false, so the caller keeps its usual route.
 */
class DefaultIsSubscriptionCancelled @Inject constructor(
    private val customerSubscriptionRepository: CustomerSubscriptionRepository,
) : IsSubscriptionCancelled {

    override fun invoke(): Boolean = customerSubscriptionRepository.getSubscriptions()
        .firstOrError()
        .map { subscriptions -> subscriptions.isNotEmpty() && subscriptions.all { it.isCanceled } }
        .onErrorReturnItem(false)
        .blockingGet()
}
