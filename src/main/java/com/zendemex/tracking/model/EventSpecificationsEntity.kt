package com.zendemex.tracking.model

/**
 * Snowplow tracking-plan metadata of an event.
 */
data class EventSpecificationsEntity(
    val id: String,
    val name: String,
    val dataProductId: String,
    val dataProductName: String,
    val dataProductDomain: String,
)
