/*
 * Works out which subscription counts as current and exposes it, its id and its plan id. When the
 * account check reports multiple subscriptions, the selected subscription id is looked up in the
 * single-subscription repository. Otherwise, or on failure, the default path takes the first
 * accessible subscription and then falls back to the most recently canceled one. An error only
 * reaches the caller once the canceled lookup has also failed.
 */
package com.zendemex.subscription.usecase

import com.zendemex.subscription.api.model.Subscription
import com.zendemex.subscription.api.multisubscription.MultipleSubscriptionAccountChecker
import com.zendemex.subscription.api.provider.CurrentPlanIdProvider
import com.zendemex.subscription.api.provider.CurrentSubscriptionIdProvider
import com.zendemex.subscription.api.repository.MultipleSubscriptionRepository
import com.zendemex.subscription.api.repository.SingleSubscriptionRepository
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import io.reactivex.rxjava3.core.Single

class DefaultGetCurrentSubscriptionUseCase(
    private val singleSubscriptionRepository: SingleSubscriptionRepository,
    private val getCurrentActiveSubscriptionUseCase: GetCurrentActiveSubscriptionUseCase,
    private val getMostRecentlyCanceledSubscriptionUseCase: GetMostRecentlyCanceledSubscriptionUseCase,
    private val multipleSubscriptionAccountChecker: MultipleSubscriptionAccountChecker,
    private val multipleSubscriptionRepository: MultipleSubscriptionRepository
) : GetCurrentSubscriptionUseCase, CurrentSubscriptionIdProvider, CurrentPlanIdProvider {

    /**
     * getId and getPlanId each call get on their own, so each runs the whole resolution chain
     * again.
     */
    override fun getId(): Single<String> = get(Unit).map { it.id }

    override fun getPlanId(): Single<String> = get(Unit).map { it.planId }

    /**
     * firstOrError takes only the first check result; an empty checker stream becomes an error and
     * lands in the default fallback below.
     */
    override fun get(params: Unit): Single<Subscription> = multipleSubscriptionAccountChecker()
        .firstOrError()
        .flatMap { isMultiSub ->
            if (isMultiSub) getSelectedSubscription() else getDefaultSubscription()
        }
        .onErrorResumeNext {
            // Any failure of the multi-subscription check falls back to the default subscription
            getDefaultSubscription()
        }

    private fun getDefaultSubscription(): Single<Subscription> = getCurrentActiveSubscriptionUseCase.get()
        .onErrorResumeNext {
            // A failed active lookup, such as no accessible subscriptions, is logged and the most
            // recently canceled subscription is used instead.
            it.printStackTrace()
            getMostRecentlyCanceledSubscriptionUseCase.get()
        }

    /**
     * Both lookups use only the first emission. A missing or failing selection is logged and
     * replaced by the default path.
     */
    private fun getSelectedSubscription(): Single<Subscription> = multipleSubscriptionRepository.getSelectedSubscription().firstOrError().flatMap {
        singleSubscriptionRepository.getSubscription(it).firstOrError()
    }.onErrorResumeNext {
        it.printStackTrace()
        getDefaultSubscription()
    }
}
