package com.zendemex.endpoint.di

import android.content.Context
import com.zendemex.endpoint.DefaultEndpointSelectionRepository
import com.zendemex.endpoint.Endpoint
import com.zendemex.endpoint.EndpointSelectionRepository
import com.zendemex.features.legacy.R
import com.zendemex.storage.SharedPrefsHelper
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton

/**
 * Provides the backend endpoints. The base URL is a setting, never written in code: the system
 * property [BASE_URL_PROPERTY] (what the start command and the tests set to the backend stand-in,
 * e.g. `http://127.0.0.1:<port>/`) wins over the `backend_base_url` string resource; on top of
 * both, a URL entered in the endpoint selection is kept in the app's preferences
 * ([DefaultEndpointSelectionRepository.SP_ALTERNATIVE_ENDPOINT]).
 */
@Module
@InstallIn(SingletonComponent::class)
object EndpointModule {

    /**
     * Name of the system property that holds the API base URL.
     */
    const val BASE_URL_PROPERTY = "zendemex.backend.url"

    @Provides
    @Singleton
    fun provideEndpointSelectionRepository(
        sharedPrefsHelper: SharedPrefsHelper,
        @Named("isProductionBuild") isNativeProductionBuild: Boolean,
        @Named(DEFAULT_ENDPOINT) defaultEndpoint: Endpoint,
        @Named(DEFAULT_TEST_ENDPOINT) defaultTestEndpoint: Endpoint,
    ): EndpointSelectionRepository = DefaultEndpointSelectionRepository(
        sharedPrefsHelper,
        isNativeProductionBuild,
        defaultEndpoint,
        defaultTestEndpoint
    )

    @Provides
    @Named(DEFAULT_ENDPOINT)
    fun provideDefaultEndpoint(@ApplicationContext context: Context): Endpoint =
        endpointFromSettings(context, "Live")

    @Provides
    @Named(DEFAULT_TEST_ENDPOINT)
    fun provideDefaultTestEndpoint(@ApplicationContext context: Context): Endpoint =
        endpointFromSettings(context, "Staging")

    private fun endpointFromSettings(context: Context, name: String): Endpoint {
        val baseUrl = System.getProperty(BASE_URL_PROPERTY)?.takeIf { it.isNotBlank() }
            ?: context.getString(R.string.backend_base_url)
        return Endpoint(
            name,
            if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/",
            context.getString(R.string.backend_client_id),
            context.getString(R.string.backend_client_secret)
        )
    }

    const val DEFAULT_ENDPOINT = "defaultEndpoint"
    const val DEFAULT_TEST_ENDPOINT = "defaultTestEndpoint"
}
