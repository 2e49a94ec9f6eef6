package com.galtezo.externalnativemodules

import kotlinx.serialization.Serializable

/**
 * Snowplow event context sent by JavaScript; the last five fields may be absent.
 */
@Serializable
public data class EventContextEntity(
    val isEcommerce: Boolean,
    val priority: String,
    val actionType: String,
    val action: String,
    val screenName: String? = null,
    val legacyEvent: String? = null,
    val uiElementType: String? = null,
    val uiElementName: String? = null,
    val subflow: String? = null,
)
