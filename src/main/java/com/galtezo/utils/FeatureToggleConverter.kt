/*
 * Builds FeatureToggleParameters from a map in which featureKey is required.
 */
package com.galtezo.utils

import com.galtezo.externalnativemodules.FeatureToggleParameters

object FeatureToggleConverter : MapConvertible<FeatureToggleParameters> {
    override fun fromMap(map: Map<String, Any>): FeatureToggleParameters {
        val featureKey = map["featureKey"] as? String
            ?: throw IllegalArgumentException("featureKey is required")
        // Attributes may be absent and then pass on as null, but a present value that is not a map
        // throws on the cast.
        val attributes = map["attributes"] as Map<String, Any>?
        return FeatureToggleParameters(featureKey, attributes)
    }
}
