package com.galtezo.repositories

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JavaScript request to open a recipe's cooking steps; the JSON key is recipeId.
 */
@Serializable
data class CookingStepsScreenRoute(
    @SerialName("recipeId") val recipeID: String,
)
