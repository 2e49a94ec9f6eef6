package com.zendemex.featureflagapi

/**
 * Answers whether a feature of the app's remote configuration is on for this app version.
 */
interface FeatureFlagProvider {
    fun isEnabled(key: String): Boolean
}
