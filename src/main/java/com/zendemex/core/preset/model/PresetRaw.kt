/*
 * Serializable raw preset record that maps field by field, in the same order, into the domain
 * Preset.
 */
package com.zendemex.core.preset.model

import com.zendemex.core.preset.api.model.Preset
import kotlinx.serialization.Serializable

@Serializable
internal data class PresetRaw(
    val name: String,
    val description: String,
    val handle: String,
    val weight: Int,
    val maxDefault: Int
) {
    fun toDomain(): Preset =
        Preset(name, description, handle, weight, maxDefault)
}
