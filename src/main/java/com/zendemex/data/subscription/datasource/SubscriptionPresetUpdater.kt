package com.zendemex.data.subscription.datasource

import com.zendemex.data.subscription.datasource.model.SubscriptionRaw
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps the meal preset the customer chose on this device until the backend reports it: the
 * subscriptions a source fetches get the locally chosen preset, and a preset drops out of the map
 * once the backend answers with it.
 */
class SubscriptionPresetUpdater {

    private val pendingPresets = ConcurrentHashMap<String, String>()

    fun updatePreset(subscriptionId: String, preset: String) {
        pendingPresets[subscriptionId] = preset
    }

    fun overridePresetOn(source: () -> Single<List<SubscriptionRaw>>): Single<List<SubscriptionRaw>> =
        source().map { subscriptions ->
            subscriptions.map { subscription ->
                val pending = pendingPresets[subscription.id]
                when {
                    pending == null -> subscription
                    pending == subscription.preset -> subscription.also { pendingPresets.remove(it.id) }
                    else -> subscription.copy(preset = pending)
                }
            }
        }
}
