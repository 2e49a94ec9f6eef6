/*
 * Stores one serialized configuration per country, under a key made of a fixed prefix and the
 * country code, so each country keeps its own copy.
 */
package com.zendemex.data.configuration.datasource

import com.zendemex.data.configuration.model.Configurations
import com.zendemex.storage.SharedPrefsHelper
import kotlinx.serialization.json.Json

/**
 * The last configuration per country, stored as JSON in the app's preferences.
 */
class DiskConfigurationDataSource(
    private val sharedPrefsHelper: SharedPrefsHelper,
    private val json: Json,
) {
    fun read(countryCode: String): Configurations? =
        sharedPrefsHelper.getString(key(countryCode), null)?.let {
            // A stored string that no longer decodes gives null, as if nothing were stored, and
            // the repository then fetches again.
            runCatching { json.decodeFromString(Configurations.serializer(), it) }.getOrNull()
        }

    fun write(countryCode: String, configurations: Configurations) {
        // Overwrites any earlier copy for the same country.
        sharedPrefsHelper.putString(key(countryCode), json.encodeToString(Configurations.serializer(), configurations))
    }

    /**
     * Example: "US" gives SP_CONFIGURATION_US.
     */
    private fun key(countryCode: String) = "$SP_CONFIGURATION_PREFIX$countryCode"

    private companion object {
        private const val SP_CONFIGURATION_PREFIX = "SP_CONFIGURATION_"
    }
}
