/*
 * Fetches the customer's raw subscriptions from the API, unwraps the collection into its list, and
 * runs that request inside the preset updater's overridePresetOn.
 */
package com.zendemex.subscription.datasource

import com.zendemex.data.subscription.datasource.SubscriptionPresetUpdater
import com.zendemex.data.subscription.datasource.model.SubscriptionRaw
import io.reactivex.rxjava3.core.Single

/**
 * Works with remote where all subscriptions are located.
 */
class RemoteCustomerSubscriptionDataSource(
    private val customerSubscriptionApi: CustomerSubscriptionApi,
    private val presetUpdater: SubscriptionPresetUpdater,
) {

    fun fetchSubscriptionsList(): Single<List<SubscriptionRaw>> {
        return presetUpdater.overridePresetOn {
            // The unwrapping stays inside the lambda because overridePresetOn takes a source that
            // emits a list.
            customerSubscriptionApi.fetchSubscriptions()
                .map { it.data }
        }
    }
}
