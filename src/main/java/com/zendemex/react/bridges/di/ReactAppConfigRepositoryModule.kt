/*
 * Builds the app configuration that native code shares with React. An unscoped provider assembles
 * an AppConfigRepositorySchema from the customer public id, the selected API endpoint, the country
 * and the build brand. The singleton repository takes that schema as its initial data, so the
 * values are read once, when the repository is first created. Unlike the loyalty repositories,
 * this one is not registered with RepositoryRegistry in this module. Two interface bindings expose
 * the default endpoint listener and config repository.
 */
package com.zendemex.react.bridges.di

import com.zendemex.buildconfig.BrandInfo
import com.zendemex.buildconfig.BuildConfigProvider
import com.zendemex.country.api.CountryProvider
import com.zendemex.data.customer.CustomerAttributesRepository
import com.zendemex.endpoint.CurrentEndpointHelper
import com.zendemex.endpoint.EndpointSelectedListener
import com.zendemex.react.api.ReactAppConfigRepository
import com.zendemex.react.bridges.repository.DefaultAppConfigRepository
import com.zendemex.react.bridges.repository.DefaultEndpointSelectedListener
import com.zendemex.react.bridges.util.toReactBrand
import com.zendemex.react.bridges.util.toReactLocale
import com.zendemex.react.bridges.util.toReactSystemCountry
import com.galtezo.nativemodules.SharedModuleEventsPublisher
import com.galtezo.repositories.AppConfigRepositorySchema
import com.galtezo.repositories.RepositoryName
import com.galtezo.repositories.SharedModulesRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class ReactAppConfigRepositoryModule {

    /**
     * This is a snapshot taken when provided. artificialDelay always starts false, and the brand
     * variant is stripped before mapping to a React brand.
     */
    @Provides
    fun provideInitAppConfigRepositorySchema(
        countryProvider: CountryProvider,
        currentEndpointHelper: CurrentEndpointHelper,
        buildConfigProvider: BuildConfigProvider,
        customerAttributesRepository: CustomerAttributesRepository,
    ): AppConfigRepositorySchema = AppConfigRepositorySchema(
        hfPublicID = customerAttributesRepository.readPublicCustomerAttributes().publicId,
        artificialDelay = false,
        baseURL = currentEndpointHelper.currentSelectedEndpoint.endpointApiV2,
        locale = countryProvider.country.locale.toReactLocale(),
        country = countryProvider.country.code.toReactSystemCountry(),
        brand = BrandInfo.getBrandWithoutVariant(buildConfigProvider.brand).toReactBrand()
    )

    /**
     * The repository is created once, so later country or endpoint changes do not reach its
     * initial data by calling the schema provider again. The shared events publisher is passed to
     * the repository, as in the loyalty repositories.
     */
    @Provides
    @Singleton
    fun provideAppConfigSharedModulesRepository(
        initialData: AppConfigRepositorySchema,
        sharedModulesEvents: SharedModuleEventsPublisher
    ): SharedModulesRepository<AppConfigRepositorySchema> {
        return SharedModulesRepository.Factory.create(
            repositoryName = RepositoryName.AppConfig,
            initialData = initialData,
            eventsPublisher = sharedModulesEvents,
            serializer = AppConfigRepositorySchema.serializer()
        )
    }

    /**
     * Exposes DefaultEndpointSelectedListener as EndpointSelectedListener without a scope of its
     * own.
     */
    @Provides
    fun provideEndpointSelectedListener(
        impl: DefaultEndpointSelectedListener
    ): EndpointSelectedListener {
        return impl
    }

    /**
     * Exposes DefaultAppConfigRepository as ReactAppConfigRepository without a scope of its own.
     */
    @Provides
    fun provideReactAppConfigRepository(
        impl: DefaultAppConfigRepository
    ): ReactAppConfigRepository {
        return impl
    }
}
