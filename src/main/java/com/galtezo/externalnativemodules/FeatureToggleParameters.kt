/*
 * Carries a feature key and an optional, nullable map of attribute values.
 */
package com.galtezo.externalnativemodules

public data class FeatureToggleParameters(
    val featureKey: String,
    val attributes: Map<String, Any>?,
)
