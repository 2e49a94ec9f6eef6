/*
 * Serves the configuration from a memory field first, then from the disk copy stored under the
 * current country code, then from the backend. A fetch writes the decoded result to disk and to
 * memory. A country switch saves the new country before fetching and saves the previous one back
 * if the fetch fails.
 */
package com.zendemex.data.configuration

import com.zendemex.country.api.CountryProvider
import com.zendemex.country.api.model.Country
import com.zendemex.data.configuration.datasource.ConfigurationApi
import com.zendemex.data.configuration.datasource.DiskConfigurationDataSource
import com.zendemex.data.configuration.model.Configurations
import io.reactivex.rxjava3.core.Single
import kotlinx.serialization.json.Json

/**
 * [ConfigurationRepository] over memory, disk and the backend. Switching the country goes through
 * [switchCountry], which the country module applies, so the next request carries the new country.
 * Each fetched configuration is also handed over raw to [onRawConfiguration], for the feature flags.
 */
class DefaultConfigurationRepository(
    private val configurationApi: ConfigurationApi,
    private val diskDataSource: DiskConfigurationDataSource,
    private val countryProvider: CountryProvider,
    private val switchCountry: (Country) -> Unit,
    private val onRawConfiguration: (String) -> Unit,
) : ConfigurationRepository {

    /**
     * Volatile, so a value set by a fetch on a background thread is visible to readers on other
     * threads.
     */
    @Volatile
    private var current: Configurations? = null

    /**
     * Fills memory from disk on the first read, and throws IllegalStateException when neither
     * holds a configuration.
     */
    override fun getConfiguration(): Configurations =
        current
            ?: diskDataSource.read(countryProvider.country.code)?.also { current = it }
            ?: error("No configuration loaded for ${countryProvider.country.code}")

    override fun loadConfiguration(isDayChanged: Boolean, forceNetworkRequest: Boolean): Single<Configurations> =
        Single.defer {
            val stored = current ?: diskDataSource.read(countryProvider.country.code)
            // Example: with a stored configuration and both flags false, it is returned with no
            // network call; with either flag true, it is fetched again even though one is stored.
            if (stored != null && !isDayChanged && !forceNetworkRequest) {
                current = stored
                Single.just(stored)
            } else {
                fetch()
            }
        }

    override fun switchConfiguration(country: Country): Single<Configurations> =
        Single.defer {
            val previous = countryProvider.country
            // If the fetch fails, the previous country is saved back, and current still holds the
            // configuration it had before.
            switchCountry(country)
            fetch().doOnError { switchCountry(previous) }
        }

    private fun fetch(): Single<Configurations> {
        // The code is read before the request, so the result is written under the country it was
        // fetched for even if the country changes in the meantime.
        val countryCode = countryProvider.country.code
        return configurationApi.fetchConfiguration().map { raw ->
            onRawConfiguration(raw.toString())
            // The raw JSON reaches the callback before decoding, so it is handed over even when
            // decoding then fails.
            json.decodeFromJsonElement(Configurations.serializer(), raw)
        }.doOnSuccess {
            diskDataSource.write(countryCode, it)
            current = it
        }
    }

    private companion object {
        /**
         * Ignoring unknown keys lets backend fields that the model lacks pass decoding, and
         * explicitNulls false lets absent nullable fields decode as null.
         */
        val json = Json {
            ignoreUnknownKeys = true
            explicitNulls = false
        }
    }
}
