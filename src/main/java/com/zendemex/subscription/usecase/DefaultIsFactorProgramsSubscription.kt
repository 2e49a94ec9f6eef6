/*
 * Decides whether the customer's subscriptions count as a weight-loss program subscription, using
 * only the first emitted list. An empty list gives false. If any subscription is not canceled,
 * only those are judged. Otherwise the verdict comes from the most recently canceled one.
 */
package com.zendemex.subscription.usecase

import com.zendemex.subscription.api.model.ProductFamily
import com.zendemex.subscription.api.model.Subscription
import com.zendemex.subscription.api.model.SubscriptionFilters
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import com.zendemex.subscription.api.usecase.IsFactorProgramsSubscription
import io.reactivex.rxjava3.core.Single

class DefaultIsFactorProgramsSubscription(
    private val customerSubscriptionRepository: CustomerSubscriptionRepository
) : IsFactorProgramsSubscription {
    override operator fun invoke(): Single<Boolean> = customerSubscriptionRepository.getSubscriptions()
        .firstOrError()
        .map { subscriptions ->
            when {
                subscriptions.isEmpty() -> false
                // Once one non-canceled subscription exists, canceled ones are ignored entirely.
                hasActiveSubscriptions(subscriptions) -> handleActiveSubscriptions(subscriptions)
                else -> handleInactiveSubscriptions(subscriptions)
            }
        }

    private fun hasActiveSubscriptions(
        subscriptions: List<Subscription>
    ): Boolean = subscriptions.filterNot(SubscriptionFilters.canceled).isNotEmpty()

    private fun handleActiveSubscriptions(
        subscriptions: List<Subscription>
    ): Boolean {
        val activeSubscriptions = subscriptions.filterNot(SubscriptionFilters.canceled)

        // A core subscription outranks a program one. With active [core, program] the result is
        // false, while [VMS, program] gives true.
        if (
            activeSubscriptions.isNotEmpty() &&
            activeSubscriptions.any { isCoreFactorSubscription(it) }
        ) {
            return false
        }

        return activeSubscriptions.isNotEmpty() &&
                activeSubscriptions.any { isProgramSubscription(it) }
    }

    private fun handleInactiveSubscriptions(
        subscriptions: List<Subscription>
    ): Boolean {
        // Picks the subscription with the latest canceledAt. On a tie the earlier element in the
        // list is kept, because the comparison is strict.
        val currentSubscription = subscriptions
            .filter(SubscriptionFilters.canceled)
            .reduceOrNull { acc, next ->
                if (acc.canceledAt < next.canceledAt) next else acc
            }
        return currentSubscription?.let { isProgramSubscription(it) } ?: false
    }

    private fun isProgramSubscription(
        subscription: Subscription
    ): Boolean = ProductFamily.TagType.PROGRAM_WEIGHTLOSS in subscription.productType.family.tags

    /**
     * Core means neither VMS nor program; a subscription with both traits still counts only as not
     * core.
     */
    private fun isCoreFactorSubscription(
        subscription: Subscription
    ): Boolean = !isVmsSubscription(subscription) && !isProgramSubscription(subscription)

    /**
     * A subscription is VMS exactly when the notFactorForm filter rejects it.
     */
    private fun isVmsSubscription(
        subscription: Subscription
    ): Boolean = !SubscriptionFilters.notFactorForm(subscription)
}
