package com.zendemex.core.preset.api.model

/**
 * A meal preference (e.g. "family-friendly"); the menu is sorted and preselected for it. The
 * heaviest preset is the default.
 */
data class Preset(
    val name: String,
    val description: String,
    val handle: String,
    val weight: Int,
    val maxDefault: Int
) {
    companion object {
        val EMPTY = Preset("", "", "", 0, 0)
    }
}
