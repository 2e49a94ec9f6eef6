package com.galtezo.repositories

import kotlinx.serialization.Serializable

/**
 * Answer to a JavaScript unskip request.
 */
@Serializable
data class UnskipDeliveryResult(
    val result: UnskipDeliveryResultResult,
)
