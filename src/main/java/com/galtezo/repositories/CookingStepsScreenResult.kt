/*
 * A serializable result that carries one flag, isRated, and no other data.
 */
package com.galtezo.repositories

import kotlinx.serialization.Serializable

@Serializable data class CookingStepsScreenResult (
    val isRated: Boolean
)
