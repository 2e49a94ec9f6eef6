/*
 * Builds an RCSFeatureFlagProvider from three parts: a memory configuration source filled with a
 * raw features JSON, a version checker that reports app version 25.45, and a developer-override
 * repository backed by this class's own map. Each test first sets the JSON and the overrides, then
 * reads isEnabled. The wrapped repository fails every load or switch, so the provider has only the
 * written JSON to resolve flags from.
 */
package com.zendemex.featureflag

import com.zendemex.buildconfig.BrandInfo
import com.zendemex.buildconfig.BuildConfigProvider
import com.zendemex.country.api.model.Country
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.data.configuration.datasource.MemoryConfigurationDataSource
import com.zendemex.data.configuration.model.Configurations
import com.zendemex.featureflagapi.repository.DevFeatureFlagRepository
import com.zendemex.version.VersionChecker
import io.reactivex.rxjava3.core.Single
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Flag resolution: only configured features can be on, a developer override wins over the remote
 * value, and the remote value applies only within its app version range.
 */
class RCSFeatureFlagProviderTest {

    /**
     * JUnit creates a new instance for each test, so every test starts with an empty override map.
     */
    private val overrides = mutableMapOf<String, Boolean>()

    private val noLoadedConfiguration = object : ConfigurationRepository {
        override fun getConfiguration(): Configurations = error("not loaded")
        override fun loadConfiguration(isDayChanged: Boolean, forceNetworkRequest: Boolean): Single<Configurations> =
            Single.error(IllegalStateException())
        override fun switchConfiguration(country: Country): Single<Configurations> = Single.error(IllegalStateException())
    }

    private val appVersion25_45 = object : BuildConfigProvider {
        override val isDebug = false
        override val isStrictModeEnabled = false
        override val applicationId = "app"
        override val versionCode = 1
        override val versionName = "25.45"
        override val brand = "brand"
        override val imageKitUrl = ""
        override val buildTime = ""
        override val gitSha = ""
        override val galteZoVersion = ""
        override val userAgentBrand = ""
        override val brandInfo: BrandInfo get() = error("unused")
        override fun isProductionBuild() = true
    }

    private fun provider(featuresJson: String): RCSFeatureFlagProvider {
        val memory = MemoryConfigurationDataSource(noLoadedConfiguration)
        // The JSON is wrapped under a features key, the shape the provider reads flag entries
        // from.
        memory.writeRawConfiguration("""{"features":$featuresJson}""")
        return RCSFeatureFlagProvider(
            memory,
            VersionChecker(appVersion25_45),
            object : DevFeatureFlagRepository {
                override fun isFeatureFlagStateOverridden(key: String) = key in overrides
                override fun getFeatureFlagState(key: String) = overrides.getValue(key)
            },
        )
    }

    @Test
    fun `an unconfigured feature is off even when overridden`() {
        overrides["ghost"] = true
        // An override alone cannot turn on a key that is missing from the features object.
        assertEquals(false, provider("{}").isEnabled("ghost"))
    }

    @Test
    fun `a developer override wins over the remote value`() {
        overrides["splash"] = false
        assertEquals(false, provider("""{"splash":{"enabled":true}}""").isEnabled("splash"))
        overrides["splash"] = true
        assertEquals(true, provider("""{"splash":{"enabled":false}}""").isEnabled("splash"))
    }

    @Test
    fun `the remote value applies only inside its version range`() {
        val flags = provider(
            """{"old":{"enabled":true,"maxVersion":"25.9"},"new":{"enabled":true,"minVersion":"25.10"},""" +
                """"skipped":{"enabled":true,"excludedVersions":["25.45"]},"off":{"enabled":false}}""",
        )
        // The parts are compared as numbers: 25.45 is above maxVersion 25.9 because 45 > 9, and it
        // is at least minVersion 25.10 because 45 ≥ 10. So old is off and new is on, whereas
        // comparing them as strings would put 25.45 before 25.9.
        assertEquals(false, flags.isEnabled("old"))
        assertEquals(true, flags.isEnabled("new"))
        // An enabled flag still reads false in a version listed in excludedVersions.
        assertEquals(false, flags.isEnabled("skipped"))
        assertEquals(false, flags.isEnabled("off"))
    }
}
