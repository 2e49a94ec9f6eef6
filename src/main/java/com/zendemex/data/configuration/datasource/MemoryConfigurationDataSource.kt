package com.zendemex.data.configuration.datasource

import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.data.configuration.model.Configurations
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.json.Json

/**
 * The app configuration held in memory, as JSON, for readers that look keys up by name (the
 * feature flag provider reads its "features" object). The raw backend response is used when the
 * configuration loader hands it over ([writeRawConfiguration]), since it holds switches the typed
 * model does not; otherwise the loaded configuration is encoded again. Before anything is loaded it
 * is an empty configuration: no features.
 */
@Singleton
class MemoryConfigurationDataSource @Inject constructor(
    private val configurationRepository: ConfigurationRepository,
) {
    private val json = Json {
        encodeDefaults = true
        explicitNulls = false
    }

    @Volatile
    private var rawConfiguration: String? = null

    fun writeRawConfiguration(raw: String) {
        rawConfiguration = raw
    }

    fun readRawConfiguration(): String =
        rawConfiguration
            ?: runCatching { configurationRepository.getConfiguration() }
                .map { json.encodeToString(Configurations.serializer(), it) }
                .getOrElse { EMPTY_CONFIGURATION }

    private companion object {
        const val EMPTY_CONFIGURATION = """{"features":{}}"""
    }
}
