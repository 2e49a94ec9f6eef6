package com.galtezo.externalnativemodules

/**
 * A JavaScript request for a feature's remote content; attributes may be null.
 */
public data class FeatureContentParameters(
    val featureKey: String,
    val attributes: Map<String, Any>?,
)
