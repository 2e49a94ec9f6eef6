package com.zendemex.tracking.model

/**
 * An entity attached to a Snowplow event: its schema and its values.
 */
data class AnalyticsEntity(
    val schema: String,
    val params: Map<String, Any?>,
)
