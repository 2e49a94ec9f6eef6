package com.zendemex.subscription.api.provider

import io.reactivex.rxjava3.core.Single

/**
 * The plan id of the current subscription.
 */
interface CurrentPlanIdProvider {
    fun getPlanId(): Single<String>
}
