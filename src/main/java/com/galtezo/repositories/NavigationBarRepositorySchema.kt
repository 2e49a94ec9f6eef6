/*
 * Serializable record that keeps one timestamp, stored as a Double, of the last show request.
 */
package com.galtezo.repositories

import kotlinx.serialization.Serializable

@Serializable
data class NavigationBarRepositorySchema (
	val lastShowRequestTimestamp: Double
)
