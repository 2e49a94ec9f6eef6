/*
 * Serializable raw profile whose single field holds the unified preferences.
 */
package com.zendemex.core.food.profile.data.model

import kotlinx.serialization.Serializable

@Serializable
internal data class ProfileRaw(
    val unifiedPreferences: UnifiedPreferencesRaw
)
