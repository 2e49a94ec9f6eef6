/*
 * Exposes the preset list as a use case by passing straight through to the repository.
 */
package com.zendemex.core.preset

import com.zendemex.core.preset.api.GetPresetsUseCase
import com.zendemex.core.preset.api.PresetRepository
import com.zendemex.core.preset.api.model.Preset
import io.reactivex.rxjava3.core.Single

internal class DefaultGetPresetsUseCase(
    private val presetRepository: PresetRepository
) : GetPresetsUseCase {
    /**
     * Params is Unit, so every call makes the same request to the repository.
     */
    override fun get(params: Unit): Single<List<Preset>> = presetRepository.getPresets()
}
