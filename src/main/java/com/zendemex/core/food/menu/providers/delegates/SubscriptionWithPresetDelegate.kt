/*
 * Loads the current subscription and the preset list together and pairs the subscription with one
 * preset chosen from that list. The pair is emitted as a single-item Observable.
 */
package com.zendemex.core.food.menu.providers.delegates

import com.zendemex.core.preset.api.PresetRepository
import com.zendemex.core.preset.api.model.Preset
import com.zendemex.core.preset.api.model.SubscriptionWithPreset
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

internal class SubscriptionWithPresetDelegate(
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
    private val presetRepository: PresetRepository
) : ProviderDelegate<Unit, SubscriptionWithPreset> {

    override operator fun invoke(input: Unit): Observable<SubscriptionWithPreset> {
        val subscription = getCurrentSubscriptionUseCase.get(Unit)
        val presets = presetRepository.getPresets()

        // zip waits for both Singles. If either one fails, the result fails and no pair is
        // emitted.
        return Single.zip(subscription, presets, { subscription, presets ->
            val preset = findPreset(presets, subscription.preset)

            SubscriptionWithPreset(subscription, preset)
        }).toObservable()
    }

    // Without a handle, the preset with the highest weight is used.
    private fun findPreset(presets: List<Preset>, handle: String): Preset {
        // A non-empty handle that matches nothing yields Preset.EMPTY; it does not fall back to
        // the heaviest preset.
        val preset = if (handle.isNotEmpty()) {
            presets.firstOrNull { it.handle == handle }
        } else {
            // When weights tie, the first such preset wins: weights 2, 5, 5 pick the second
            // preset. An empty list gives Preset.EMPTY.
            presets.maxByOrNull { it.weight }
        }

        return preset ?: Preset.EMPTY
    }
}
