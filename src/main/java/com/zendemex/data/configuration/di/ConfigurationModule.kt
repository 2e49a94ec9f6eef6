/*
 * Provides the configuration API from Retrofit and a single configuration repository wired to disk
 * storage, the country provider and the memory data source.
 */
package com.zendemex.data.configuration.di

import com.zendemex.country.api.CountryProvider
import com.zendemex.country.api.DefaultCountryProvider
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.data.configuration.DefaultConfigurationRepository
import com.zendemex.data.configuration.datasource.ConfigurationApi
import com.zendemex.data.configuration.datasource.DiskConfigurationDataSource
import com.zendemex.data.configuration.datasource.MemoryConfigurationDataSource
import dagger.Lazy
import com.zendemex.storage.SharedPrefsHelper
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.serialization.json.Json
import retrofit2.Retrofit
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class ConfigurationModule {

    /**
     * Not scoped, so each injection asks Retrofit for a new proxy.
     */
    @Provides
    fun provideConfigurationApi(retrofit: Retrofit): ConfigurationApi = retrofit.create(ConfigurationApi::class.java)

    /**
     * switchCountry goes straight to DefaultCountryProvider.saveCountry, since the CountryProvider
     * interface has no save method. The memory data source comes in Lazy because it depends on
     * ConfigurationRepository itself, and get() runs only when a raw configuration arrives. The
     * disk store gets its own Json that ignores unknown keys.
     */
    @Provides
    @Singleton
    fun provideConfigurationRepository(
        configurationApi: ConfigurationApi,
        sharedPrefsHelper: SharedPrefsHelper,
        countryProvider: CountryProvider,
        defaultCountryProvider: DefaultCountryProvider,
        memoryDataSource: Lazy<MemoryConfigurationDataSource>,
    ): ConfigurationRepository = DefaultConfigurationRepository(
        configurationApi = configurationApi,
        diskDataSource = DiskConfigurationDataSource(sharedPrefsHelper, Json { ignoreUnknownKeys = true; explicitNulls = false }),
        countryProvider = countryProvider,
        switchCountry = defaultCountryProvider::saveCountry,
        onRawConfiguration = { memoryDataSource.get().writeRawConfiguration(it) },
    )
}
