/*
 * Reports whether every subscription in the first list from the repository has a non-empty
 * canceledAt. An empty list gives true, and a stream that completes without emitting gives an
 * error from firstOrError.
 */
package com.zendemex.domain.reactivation.usecase

import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single

class IsSubscriptionCancelledUseCase(
    private val customerSubscriptionRepository: CustomerSubscriptionRepository
) : UseCase<Unit, Boolean> {

    override fun get(params: Unit): Single<Boolean> =
        customerSubscriptionRepository.getSubscriptions()
            .firstOrError()
            .map { subscriptions ->
                subscriptions.all { subscription ->
                    subscription.canceledAt.isNotEmpty()
                }
            }
}
