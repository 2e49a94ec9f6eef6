package com.zendemex.subscription.api.usecase

import io.reactivex.rxjava3.core.Completable

/**
 * Fetches the customer's subscriptions from the backend again.
 */
interface ReloadSubscriptionsUseCase {
    fun reloadSubscriptions(params: Unit): Completable
}
