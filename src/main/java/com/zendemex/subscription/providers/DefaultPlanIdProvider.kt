/*
 * Finds a subscription's plan id by reading that subscription from the single-subscription
 * repository.
 */
package com.zendemex.subscription.providers

import com.zendemex.subscription.api.provider.PlanIdProvider
import com.zendemex.subscription.api.repository.SingleSubscriptionRepository
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * Reads the plan id from the subscription itself.
 */
class DefaultPlanIdProvider @Inject constructor(
    private val singleSubscriptionRepository: SingleSubscriptionRepository
) : PlanIdProvider {
    /**
     * Uses only the first emission, without forcing a fetch; an empty stream fails with
     * NoSuchElementException.
     */
    override fun getPlanId(subscriptionId: String): Single<String> =
        singleSubscriptionRepository.getSubscription(subscriptionId).firstOrError().map { it.planId }
}
