package com.zendemex.core.preset.api

import com.zendemex.core.preset.api.model.Preset
import io.reactivex.rxjava3.core.Single

/**
 * The meal preferences the menus are offered in.
 */
interface PresetRepository {
    fun getPresets(): Single<List<Preset>>
}
