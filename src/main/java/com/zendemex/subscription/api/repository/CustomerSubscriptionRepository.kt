package com.zendemex.subscription.api.repository

import com.zendemex.subscription.api.model.Subscription
import com.zendemex.subscription.api.model.SubscriptionFilters
import com.zendemex.usecase.repository.LogoutBehaviour
import io.reactivex.rxjava3.core.Observable

/**
 * Customer subscription repository.
 * Responsible for getting customer subscriptions from different sources.
 */
interface CustomerSubscriptionRepository : LogoutBehaviour.Async {
    /**
     * Fetch subscriptions from different sources.
     *
     * Could be applied filtered on top of it to filter out unneeded subscriptions.
     * By default [SubscriptionFilters.default] is applied.
     */
    fun getSubscriptions(
        filter: (Subscription) -> Boolean = SubscriptionFilters.default,
        forceFetch: Boolean = false
    ): Observable<List<Subscription>>
}
