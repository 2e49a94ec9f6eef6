package com.zendemex.subscription.api.provider

import io.reactivex.rxjava3.core.Single

/**
 * The plan id of a given subscription.
 */
interface PlanIdProvider {
    fun getPlanId(subscriptionId: String): Single<String>
}
