/*
 * Serializable wrapper holding an unskip-delivery outcome under one result property.
 */
package com.galtezo.repositories

import kotlinx.serialization.Serializable

@Serializable
data class DeliveryUnskippedResult(
    val result: UnskipDeliveryResultResult
)
