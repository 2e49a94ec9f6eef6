package com.zendemex.snowplow.model

/**
 * Groups one event payload with the context entities sent alongside it.
 */
data class SnowplowEvent(
    val data: SnowplowData,
    val entities: List<SnowplowData>
)
