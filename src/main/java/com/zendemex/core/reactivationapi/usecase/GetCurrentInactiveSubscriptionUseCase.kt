package com.zendemex.core.reactivationapi.usecase

import com.zendemex.subscription.api.model.Subscription
import io.reactivex.rxjava3.core.Single

/**
 * The subscription a customer without an active one would reactivate.
 */
interface GetCurrentInactiveSubscriptionUseCase {
    fun get(): Single<Subscription>
}
