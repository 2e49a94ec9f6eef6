package com.galtezo.externalnativemodules

import com.galtezo.utils.JsonValueMapSerializer
import kotlinx.serialization.Serializable

/**
 * A Snowplow entity: its schema and parameters (null when JS sends none).
 */
@Serializable
public data class AnalyticsEntity(
    val schema: String,
    @Serializable(with = JsonValueMapSerializer::class)
    val params: Map<String, Any?>? = null,
)
