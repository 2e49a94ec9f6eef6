/*
 * Loads one subscription and pairs it with a preset chosen from the full preset list. The
 * repository stream's first emission is taken, and the result fails if that stream completes
 * without emitting. Inside the map, presets are fetched synchronously with blockingGet, so that
 * wait happens on the thread running the map.
 */
package com.zendemex.core.preset

import com.zendemex.core.preset.api.GetPresetsUseCase
import com.zendemex.core.preset.api.GetSubscriptionByIdWithPresetUseCase
import com.zendemex.core.preset.api.model.Preset
import com.zendemex.core.preset.api.model.SubscriptionWithPreset
import com.zendemex.subscription.api.repository.SingleSubscriptionRepository
import io.reactivex.rxjava3.core.Single

@Deprecated("")
internal class DefaultGetSubscriptionByIdWithPresetUseCase(
    private val singleSubscriptionRepository: SingleSubscriptionRepository,
    private val getPresetsUseCase: GetPresetsUseCase,
) : GetSubscriptionByIdWithPresetUseCase {

    /**
     * firstOrError yields at most one subscription, so the preset list is fetched once per call.
     */
    override fun get(params: GetSubscriptionByIdWithPresetUseCase.Params): Single<SubscriptionWithPreset> =
        singleSubscriptionRepository.getSubscription(
            params.subscriptionId,
            params.forceFetch
        ).firstOrError()
            .map { subscription ->
                // Subscriptions without a preset fall back to the heaviest preset
                val preset: Preset =
                    if (subscription.preset.isEmpty()) {
                        getMaxWeightPreset()
                    } else {
                        getPresetForSubscription(subscription.preset)
                    }
                SubscriptionWithPreset(subscription, preset)
            }

    /**
     * Matches the handle exactly; an unknown handle yields Preset.EMPTY rather than an error.
     */
    private fun getPresetForSubscription(presetHandle: String): Preset =
        getPresetsUseCase.get(Unit).blockingGet().firstOrNull { preset -> preset.handle == presetHandle } ?: Preset.EMPTY

    /**
     * With weights 2 and 5 the weight-5 preset wins, ties keep the first listed, and an empty list
     * gives Preset.EMPTY.
     */
    private fun getMaxWeightPreset(): Preset =
        getPresetsUseCase.get(Unit).blockingGet().maxByOrNull { preset -> preset.weight } ?: Preset.EMPTY
}
