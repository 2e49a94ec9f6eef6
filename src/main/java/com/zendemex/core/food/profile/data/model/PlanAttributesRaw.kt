/*
 * Serializable raw plan attributes, which hold only the plan preference.
 */
package com.zendemex.core.food.profile.data.model

import kotlinx.serialization.Serializable

@Serializable
internal data class PlanAttributesRaw(
    val planPreference: String
)
