package com.galtezo.externalnativemodules

import kotlinx.serialization.Serializable

/**
 * Snowplow event specification; only dataProductDomain may be absent.
 */
@Serializable
public data class EventSpecificationsEntity(
    val id: String,
    val name: String,
    val dataProductId: String,
    val dataProductName: String,
    val dataProductDomain: String? = null,
)
