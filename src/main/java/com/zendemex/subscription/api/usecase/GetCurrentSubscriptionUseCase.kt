package com.zendemex.subscription.api.usecase

import com.zendemex.subscription.api.model.Subscription
import io.reactivex.rxjava3.core.Single

/**
 * The use case for getting a current subscription.
 * The current subscription is a subscription selected by a user or previously for multiple subscriptions setup.
 * For a single subscription setup - a subscription that the user has.
 */
fun interface GetCurrentSubscriptionUseCase {
    /**
     * Takes no real input; the Single emits one subscription or an error.
     */
    fun get(params: Unit): Single<Subscription>
}
