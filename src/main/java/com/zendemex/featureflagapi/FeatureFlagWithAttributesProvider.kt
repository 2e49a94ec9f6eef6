package com.zendemex.featureflagapi

/**
 * Answers whether a feature gate is open for the current user with the given targeting attributes.
 */
interface FeatureFlagWithAttributesProvider {
    fun isEnabled(key: String, attributes: Map<String, Any>): Boolean
}
