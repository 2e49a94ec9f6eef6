/*
 * Serializable wrapper that stores a single LoyaltyProgramState as one nested object.
 */
package com.galtezo.repositories

import kotlinx.serialization.Serializable

@Serializable
data class LoyaltyProgramStateRepositorySchema (
	val loyaltyProgramState: LoyaltyProgramState
)
