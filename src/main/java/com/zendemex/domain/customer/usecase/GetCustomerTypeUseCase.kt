/*
 * Sorts the current user into one of four customer kinds. A session that is not authenticated maps
 * straight to a guest. A signed-in user is classified by how many subscriptions the repository
 * reports: none, one, or more than one.
 */
package com.zendemex.domain.customer.usecase

import com.zendemex.auth.api.domain.model.UserSessionState
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import com.zendemex.usecase.UseCase

import io.reactivex.rxjava3.core.Single

class GetCustomerTypeUseCase(
    private val customerSubscriptionRepository: CustomerSubscriptionRepository,
    private val userSessionState: UserSessionState,
) : UseCase<Unit, GetCustomerTypeUseCase.CustomerType> {

    /**
     * The session check runs when get is called, not on subscribe, so the branch reflects the
     * session state at call time.
     */
    override fun get(params: Unit): Single<CustomerType> = if (userSessionState.isAuthenticated().not()) {
        Single.just(CustomerType.GuestCustomer)
    } else {
        customerSubscriptionRepository.getSubscriptions()
            .firstOrError()
            .map { subscriptions ->
                when (subscriptions.size) {
                    0 -> CustomerType.ProspectCustomer
                    1 -> CustomerType.SingleSubscriptionCustomer
                    else -> CustomerType.MultipleSubscriptionCustomer
                }
            }
    }

    sealed class CustomerType {
        object GuestCustomer : CustomerType()
        object ProspectCustomer : CustomerType()
        object SingleSubscriptionCustomer : CustomerType()
        object MultipleSubscriptionCustomer : CustomerType()
    }
}
