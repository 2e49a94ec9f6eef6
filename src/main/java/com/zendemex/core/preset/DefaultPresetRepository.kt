/*
 * Serves the presets from memory when any are held, and otherwise fetches them from the preset
 * endpoint and stores them first.
 */
package com.zendemex.core.preset

import com.zendemex.core.preset.api.PresetRepository
import com.zendemex.core.preset.api.model.Preset
import com.zendemex.core.preset.datasource.MemoryPresetDataSource
import com.zendemex.core.preset.datasource.PresetApi
import io.reactivex.rxjava3.core.Single

/**
 * The presets, held in memory for half an hour after each fetch.
 */
internal class DefaultPresetRepository(
    private val presetApi: PresetApi,
    private val memoryDataSource: MemoryPresetDataSource
) : PresetRepository {

    /**
     * switchIfEmpty subscribes to the endpoint only when readPresets completes empty. The fetched
     * raw items are written before they are emitted, so a failed write fails the call. Both paths
     * then share the final mapping.
     */
    override fun getPresets(): Single<List<Preset>> =
        memoryDataSource.readPresets()
            .switchIfEmpty(
                presetApi.getPresets()
                    .map { it.items }
                    .flatMap { memoryDataSource.writePresets(it).toSingleDefault(it) }
            )
            .map(PresetRawListMapper)
}
