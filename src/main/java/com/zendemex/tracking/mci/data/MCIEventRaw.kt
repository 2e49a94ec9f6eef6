package com.zendemex.tracking.mci.data

import kotlinx.serialization.Serializable

/**
 * One event as the MCI endpoint takes it. [uniqueId] identifies it, so an event queued twice is sent
 * once.
 */
@Serializable
data class MCIEventRaw(
    val uniqueId: String,
    val eventName: String,
    val screenName: String,
    val timestamp: Long,
    val parameters: Map<String, String>,
)
