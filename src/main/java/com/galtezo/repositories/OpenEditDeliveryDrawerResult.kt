package com.galtezo.repositories

import kotlinx.serialization.Serializable

/**
 * What the native edit-delivery drawer reports to JavaScript; isOneTimeReschedule is true only for
 * a one-off reschedule.
 */
@Serializable
data class OpenEditDeliveryDrawerResult(
    val isOneTimeReschedule: Boolean,
    val result: EditDeliveryResult,
)
