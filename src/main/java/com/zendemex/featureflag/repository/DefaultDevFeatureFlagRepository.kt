/*
 * Keeps developer flag overrides in a private SharedPreferences file keyed by flag name: the
 * presence of a key marks an override, and its boolean value is the state.
 */
package com.zendemex.featureflag.repository

import android.content.Context
import com.zendemex.featureflagapi.repository.DevFeatureFlagRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Feature flag states a developer set on the device (debug menu, tests); they win over the remote
 * configuration until cleared.
 */
@Singleton
class DefaultDevFeatureFlagRepository @Inject constructor(
    @ApplicationContext context: Context,
) : DevFeatureFlagRepository {

    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /**
     * An override exists only while the key is stored, even when its stored value is false.
     */
    override fun isFeatureFlagStateOverridden(key: String): Boolean = preferences.contains(key)

    /**
     * Absent keys read as false, so isFeatureFlagStateOverridden is what tells an override to off
     * apart from no override.
     */
    override fun getFeatureFlagState(key: String): Boolean = preferences.getBoolean(key, false)

    fun overrideFeatureFlagState(key: String, enabled: Boolean) {
        // apply updates the in-memory preferences at once and writes to disk later, so a read
        // right after already sees the new value.
        preferences.edit().putBoolean(key, enabled).apply()
    }

    fun clearOverride(key: String) {
        preferences.edit().remove(key).apply()
    }

    private companion object {
        const val PREFERENCES = "dev_feature_flags"
    }
}
