package com.zendemex.core.food.menu.providers.api

import com.zendemex.core.preset.api.model.Preset
import io.reactivex.rxjava3.core.Single

/**
 * The meal preference of the current subscription.
 */
interface PresetProvider {
    val preset: Single<Preset>
}
