/*
 * Serializable data class holding a single week string, with no further logic.
 */
package com.galtezo.repositories

import kotlinx.serialization.Serializable

@Serializable
data class UnskipDeliveryRoute(
    val week: String
)
