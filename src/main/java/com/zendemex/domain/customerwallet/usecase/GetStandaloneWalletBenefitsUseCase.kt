/*
 * Turns a subscription id into its customer plan id, then reads the standalone wallet for that
 * plan, subscription and week. Only the first subscription list the repository emits is searched,
 * so a subscription added later is not seen by this call. The whole chain is subscribed on the IO
 * scheduler.
 */
package com.zendemex.domain.customerwallet.usecase

import com.zendemex.domain.customerwallet.StandaloneWalletRepository
import com.zendemex.domain.customerwallet.model.WalletInfo
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The wallet of the customer plan behind [Params.subscriptionId], for week [Params.weekId]. A
 * subscription the customer does not have gives an error.
 */
class GetStandaloneWalletBenefitsUseCase(
    private val customerSubscriptionRepository: CustomerSubscriptionRepository,
    private val repository: StandaloneWalletRepository,
) {

    /**
     * The NoSuchElementException thrown in map reaches the observer as an error. An empty
     * subscriptions stream also fails, at firstOrError.
     */
    fun observe(params: Params): Observable<WalletInfo> =
        customerSubscriptionRepository.getSubscriptions()
            .firstOrError()
            .map { subscriptions ->
                subscriptions.firstOrNull { it.id == params.subscriptionId }?.customerPlanId
                    ?: throw NoSuchElementException("No subscription ${params.subscriptionId}")
            }
            .flatMapObservable { planId -> repository.getWallet(planId, params.subscriptionId, params.weekId) }
            .subscribeOn(Schedulers.io())

    data class Params(
        val subscriptionId: String,
        val weekId: String,
    )
}
