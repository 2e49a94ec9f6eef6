package com.zendemex.subscription.api.provider

import io.reactivex.rxjava3.core.Single

/**
 * The id of the current subscription.
 */
interface CurrentSubscriptionIdProvider {
    fun getId(): Single<String>
}
