/*
 * Serializable raw model holding plan attributes keyed by a string.
 */
package com.zendemex.core.food.profile.data.model

import kotlinx.serialization.Serializable

@Serializable
internal data class UnifiedPreferencesRaw(
    val plans: Map<String, PlanAttributesRaw>,
)
