/*
 * Lets developers override feature flags locally; callers ask whether a key is overridden before
 * reading its stored state.
 */
package com.zendemex.featureflagapi.repository

interface DevFeatureFlagRepository {
    fun isFeatureFlagStateOverridden(key: String): Boolean
    fun getFeatureFlagState(key: String): Boolean
}
