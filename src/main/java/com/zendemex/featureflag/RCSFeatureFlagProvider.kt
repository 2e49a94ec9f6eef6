/*
 * Answers feature-flag queries from a JSON configuration held in memory, parsed once on first use.
 * A key counts only if it appears under the "features" object. For such a key, a developer
 * override from the repository wins. Otherwise the feature's enabled flag, optional minimum and
 * maximum versions and excluded versions are handed to the version checker for the decision.
 */
package com.zendemex.featureflag

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zendemex.data.configuration.datasource.MemoryConfigurationDataSource
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.featureflagapi.repository.DevFeatureFlagRepository
import com.zendemex.version.VersionChecker

class RCSFeatureFlagProvider(
    private val memorySource: MemoryConfigurationDataSource,
    private val versionChecker: VersionChecker,
    private val devFeatureFlagRepository: DevFeatureFlagRepository,
) : FeatureFlagProvider {

    /**
     * Parsed only on first access, so the raw configuration must already be in memory before the
     * first isEnabled call. Later changes to the source are not picked up.
     */
    private val config: JsonObject by lazy {
        JsonParser.parseString(memorySource.readRawConfiguration()).asJsonObject
    }

    override fun isEnabled(key: String): Boolean {
        // An unregistered key returns false even if a developer override exists for it.
        if (!key.isRegisteredAsFeature()) return false

        // A local developer override takes precedence over the remote configuration
        return if (devFeatureFlagRepository.isFeatureFlagStateOverridden(key)) {
            devFeatureFlagRepository.getFeatureFlagState(key)
        } else {
            getRemoteValue(key)
        }
    }

    private fun String.isRegisteredAsFeature(): Boolean {
        return config.getAsJsonObject("features").has(this)
    }

    private fun getRemoteValue(key: String): Boolean {
        val featureJson = config.getAsJsonObject("features").getAsJsonObject(key)
        val enabled = featureJson.get("enabled").asBoolean
        // A missing field gives null here, which leaves that bound or exclusion list out of the
        // version check.
        val minVersion = featureJson.get("minVersion")?.asString
        val maxVersion = featureJson.get("maxVersion")?.asString
        val excludedVersions = featureJson.get("excludedVersions")?.asJsonArray?.map { it.asString }

        return versionChecker.isApplicable(
            enabled = enabled,
            maxVersion = maxVersion,
            minVersion = minVersion,
            excludedVersions = excludedVersions,
        )
    }

    companion object
}
