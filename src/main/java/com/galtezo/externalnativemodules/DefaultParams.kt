package com.galtezo.externalnativemodules

import kotlinx.serialization.Serializable

/**
 * The fields every JavaScript analytics event carries. tribe is matched to a native tribe by value.
 */
@Serializable
public data class DefaultParams(
    val eventName: String,
    val eventCategory: String,
    val eventAction: String,
    val eventLabel: String,
    val screenName: String,
    val tribe: String,
)
