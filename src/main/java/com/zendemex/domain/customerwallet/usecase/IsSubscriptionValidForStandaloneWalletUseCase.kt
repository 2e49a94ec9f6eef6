/*
 * Decides whether the customer qualifies for the standalone wallet. That holds only when exactly
 * one subscription exists and it is not canceled and is accessible.
 */
package com.zendemex.domain.customerwallet.usecase

import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single

class IsSubscriptionValidForStandaloneWalletUseCase(
    private val customerSubscriptionRepository: CustomerSubscriptionRepository
) : UseCase<Unit, Boolean> {

    private companion object {

        private const val MAX_SUBSCRIPTIONS_COUNT = 1
    }

    /**
     * Only the first emitted list is checked. An empty source or any error gives false. Two
     * subscriptions give false even if both are active, because the size exceeds
     * MAX_SUBSCRIPTIONS_COUNT.
     */
    override fun get(params: Unit): Single<Boolean> = customerSubscriptionRepository.getSubscriptions().firstOrError()
        .flatMap { subscriptions ->
            if (subscriptions.isNotEmpty() && subscriptions.size <= MAX_SUBSCRIPTIONS_COUNT) {
                val activeSubscription = subscriptions.firstOrNull { !it.isCanceled && it.isAccessible }
                Single.just(activeSubscription != null)
            } else {
                Single.just(false)
            }
        }
        .onErrorReturn { false }
}
