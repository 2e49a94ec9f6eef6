package com.zendemex.tracking.mci.storage

import com.zendemex.tracking.mci.data.MCIEventRaw
import kotlinx.serialization.Serializable

/**
 * Wrapper class to store MCIEventRaw with an internal ID and send attempts counter.
 */
@Serializable
data class MCIEventRecord(
    val id: String,
    val event: MCIEventRaw,
    val attempt: Int = 0
)
