/*
 * Builds the app-wide customer attributes repository from remote and disk data sources. The
 * advertising ID, country and app version come from other providers, and the build flavour is
 * decided once at creation.
 */
package com.zendemex.androidapp.di.modules

import com.zendemex.buildconfig.BuildConfigProvider
import com.zendemex.country.api.CountryProvider
import com.zendemex.data.customer.AdvertisingIdProvider
import com.zendemex.data.customer.CustomerAttributesRepository
import com.zendemex.data.customer.DefaultCustomerAttributesRepository
import com.zendemex.data.customer.datasource.DiskCustomerAttributesDataSource
import com.zendemex.data.customer.datasource.RemoteCustomerAttributesDataSource
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Class to create Customer data module
 */
@Module
@InstallIn(SingletonComponent::class)
class CustomerDataModule {

    /**
     * isProductionBuild is evaluated once, when the singleton is created. The country code and app
     * version are passed as lambdas and are read each time the repository calls them. For example,
     * versionCode 44064 becomes the string "44064".
     */
    @Provides
    @Singleton
    fun provideCustomerAttributesRepository(
        remoteDataSource: RemoteCustomerAttributesDataSource,
        diskDataSource: DiskCustomerAttributesDataSource,
        advertisingIdProvider: AdvertisingIdProvider,
        countryProvider: CountryProvider,
        buildConfigProvider: BuildConfigProvider
    ): CustomerAttributesRepository = DefaultCustomerAttributesRepository(
        remoteDataSource = remoteDataSource,
        diskDataSource = diskDataSource,
        isProductionBuild = buildConfigProvider.isProductionBuild(),
        advertisingIdProvider = advertisingIdProvider,
        countryProvider = { countryProvider.country.getCode() },
        appVersionProvider = { buildConfigProvider.versionCode.toString() }
    )
}
