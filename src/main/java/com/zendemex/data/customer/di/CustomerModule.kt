/*
 * Hilt bindings for the customer data layer. The two Retrofit APIs are created on each injection.
 * The repository is a singleton that is built by hand from three sources: a remote source, an
 * in-memory source over a new MapCache, and a source backed by preferences. The repository does
 * not receive the tracking collector or Crashlytics directly. Instead it gets two lambdas: one
 * sets the same identifier on both, and the other only sets a Crashlytics custom key.
 */
package com.zendemex.data.customer.di

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zendemex.auth.api.domain.model.UserSessionState
import com.zendemex.country.api.CountryProvider
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.customer.highriskcustomer.HighRiskCustomerErrorMapper
import com.zendemex.data.customer.DefaultCustomerRepository
import com.zendemex.data.customer.datasource.CustomerApi
import com.zendemex.data.customer.datasource.CustomerAttributesApi
import com.zendemex.data.customer.datasource.DiskCustomerDataSource
import com.zendemex.data.customer.datasource.MemoryCustomerDataSource
import com.zendemex.data.customer.datasource.RemoteCustomerDataSource
import com.zendemex.data.customer.mapper.CustomerMapper
import com.zendemex.data.customer.mapper.CustomerPostDtoMapper
import com.zendemex.storage.SharedPrefsHelper
import com.zendemex.storage.cache.MapCache
import com.zendemex.tracking.TrackingDataCollector
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit
import javax.inject.Singleton

/**
 * The customer's profile repository and its sources. A fetched customer's id becomes the user id
 * of tracking and crash reports, its locale a crash report key.
 */
@Module
@InstallIn(SingletonComponent::class)
class CustomerModule {

    /**
     * Unscoped, so each injection site gets a new proxy created from the injected Retrofit.
     */
    @Provides
    fun provideCustomerApi(retrofit: Retrofit): CustomerApi = retrofit.create(CustomerApi::class.java)

    /**
     * Created the same unscoped way as the customer API, for the attributes endpoint.
     */
    @Provides
    fun provideCustomerAttributesApi(retrofit: Retrofit): CustomerAttributesApi =
        retrofit.create(CustomerAttributesApi::class.java)

    /**
     * A singleton so that the MapCache built inside it lives as long as the app; a second instance
     * would start with an empty cache of its own.
     */
    @Provides
    @Singleton
    fun provideCustomerRepository(
        customerApi: CustomerApi,
        customerPostDtoMapper: CustomerPostDtoMapper,
        sharedPrefsHelper: SharedPrefsHelper,
        trackingDataCollector: TrackingDataCollector,
        customerMapper: CustomerMapper,
        countryProvider: CountryProvider,
        userSessionState: UserSessionState,
        highRiskCustomerErrorMapper: HighRiskCustomerErrorMapper,
    ): CustomerRepository = DefaultCustomerRepository(
        remoteDataSource = RemoteCustomerDataSource(customerApi, customerPostDtoMapper),
        memoryDataSource = MemoryCustomerDataSource(MapCache()),
        diskDataSource = DiskCustomerDataSource(sharedPrefsHelper),
        setUserTrackingIdentifier = { identifier ->
            trackingDataCollector.setUserId(identifier)
            FirebaseCrashlytics.getInstance().setUserId(identifier)
        },
        setTrackingParameter = { key, value -> FirebaseCrashlytics.getInstance().setCustomKey(key, value) },
        customerMapper = customerMapper,
        countryProvider = countryProvider,
        userSessionState = userSessionState,
        highRiskCustomerErrorMapper = highRiskCustomerErrorMapper
    )
}
