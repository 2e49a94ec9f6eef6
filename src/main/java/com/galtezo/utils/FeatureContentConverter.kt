/*
 * Builds FeatureContentParameters from a bridge map; featureKey must be a String, otherwise
 * IllegalArgumentException is thrown.
 */
package com.galtezo.utils

import com.galtezo.externalnativemodules.FeatureContentParameters

object FeatureContentConverter : MapConvertible<FeatureContentParameters> {
    override fun fromMap(map: Map<String, Any>): FeatureContentParameters {
        val featureKey = map["featureKey"] as? String
            ?: throw IllegalArgumentException("featureKey is required")
        // This is a hard cast: a missing attributes gives null, but a value that is not a map
        // throws ClassCastException.
        @Suppress("UNCHECKED_CAST")
        val attributes = map["attributes"] as Map<String, Any>?
        return FeatureContentParameters(featureKey, attributes)
    }
}
