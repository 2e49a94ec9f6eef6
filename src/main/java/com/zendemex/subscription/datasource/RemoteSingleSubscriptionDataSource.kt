package com.zendemex.subscription.datasource

import com.zendemex.data.subscription.datasource.SubscriptionPresetUpdater
import com.zendemex.data.subscription.datasource.model.SubscriptionRaw
import com.zendemex.subscription.api.SingleSubscriptionApi
import io.reactivex.rxjava3.core.Single

/**
 * Works with remote where single subscription location.
 *
 * It's not a single source of truth because after fetching particular subscription
 * will return exactly this one, not current, so it should not store it.
 */
class RemoteSingleSubscriptionDataSource(
    private val singleSubscriptionApi: SingleSubscriptionApi,
    private val presetUpdater: SubscriptionPresetUpdater
) {

    /**
     * Each call returns the requested id, not the current subscription, so results must not be
     * cached.
     */
    fun fetchSubscription(id: String): Single<SubscriptionRaw> {
        return overridePresetOn {
            singleSubscriptionApi.fetchSubscription(id)
        }
    }

    // The preset updater works on lists, so the single subscription is wrapped and unwrapped again.
    private fun overridePresetOn(source: () -> Single<SubscriptionRaw>): Single<SubscriptionRaw> {
        // The list holds exactly one item; first() throws if the updater returns it empty.
        return presetUpdater.overridePresetOn {
            source()
                .map { listOf(it) }
        }
            .map { it.first() }
    }

}
