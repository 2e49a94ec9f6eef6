package com.galtezo.externalnativemodules

import com.galtezo.utils.JsonNonNullValueMapSerializer
import kotlinx.serialization.Serializable

/**
 * Screen view sent by JavaScript: the screen name and its parameters (null values left out).
 */
@Serializable
public data class OpenScreenEvent(
    val screenName: String,
    @Serializable(with = JsonNonNullValueMapSerializer::class)
    val parameters: Map<String, Any>,
)
