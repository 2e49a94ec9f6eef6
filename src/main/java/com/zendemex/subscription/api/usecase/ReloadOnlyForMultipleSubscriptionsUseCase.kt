package com.zendemex.subscription.api.usecase

import io.reactivex.rxjava3.core.Completable

/**
 * Fetches the subscriptions again only when the customer has more than one.
 */
interface ReloadOnlyForMultipleSubscriptionsUseCase {
    fun reloadForMultiple(params: Unit): Completable
}
