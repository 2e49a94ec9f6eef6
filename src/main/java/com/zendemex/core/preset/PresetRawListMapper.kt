/*
 * Converts raw presets to domain presets one by one, shaped as an RxJava mapping function.
 */
package com.zendemex.core.preset

import com.zendemex.core.preset.api.model.Preset
import com.zendemex.core.preset.model.PresetRaw
import io.reactivex.rxjava3.functions.Function

internal object PresetRawListMapper : Function<List<PresetRaw>, List<Preset>> {
    /**
     * Keeps order and size; an empty input gives an empty list.
     */
    override fun apply(list: List<PresetRaw>): List<Preset> =
            list.map { raw -> raw.toDomain() }
}
