/*
 * Hilt bindings in the app-wide singleton component for the price summary's data and domain parts.
 * A single memory data source with its own MapCache is shared across the app. The basket use case
 * is assembled with fresh domain mappers on each injection. A single
 * DefaultPriceTotalAmountProvider instance is exposed under two interfaces, so both resolve to the
 * same object.
 */
package com.zendemex.core.pricesummary.di

import com.zendemex.cartrevamp.CartRevampFeatureFlagState
import com.zendemex.cartrevamp.CartRevampVariationsProvider
import com.zendemex.cartrevamp.DefaultCartRevampFeatureFlagState
import com.zendemex.cartrevamp.DefaultCartRevampVariationsProvider
import com.zendemex.core.activejourney.react.IsReactActiveJourneyEnabled
import com.zendemex.core.pricesummary.data.PriceSummaryMemoryDataSource
import com.zendemex.core.pricesummary.data.mapper.ProductInfoCalculationRequestMapper
import com.zendemex.core.pricesummary.domain.PriceSummaryRepository
import com.zendemex.core.pricesummary.domain.components.CartAmountUpdated
import com.zendemex.core.pricesummary.domain.components.DefaultPriceTotalAmountProvider
import com.zendemex.core.pricesummary.domain.mapper.BoxContentAddonMapper
import com.zendemex.core.pricesummary.domain.mapper.BoxContentCourseMapper
import com.zendemex.core.pricesummary.domain.mapper.BoxCostsBenefitMapper
import com.zendemex.core.pricesummary.domain.mapper.BoxCostsInfoMapper
import com.zendemex.core.pricesummary.domain.performance.DefaultPriceDetailsTracer
import com.zendemex.core.pricesummary.domain.performance.PriceDetailsTracer
import com.zendemex.core.pricesummary.domain.usecase.DefaultGetBasketInfoUseCase
import com.zendemex.core.pricesummary.domain.usecase.GetBasketInfoUseCase
import com.zendemex.country.api.CountryProvider
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.deliverydate.usecase.GetFirstEditableDeliveryDateUseCase
import com.zendemex.domain.menu.selection.GetSelectedRecipesUseCase
import com.zendemex.experimentation.api.provider.CustomerExperimentationUserProvider
import com.zendemex.experimentation.api.provider.ExperimentationProvider
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.food.price.summary.api.domain.PriceTotalAmountProvider
import com.zendemex.storage.cache.MapCache
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * The price summary: the week's basket priced by the price endpoint ([DataModule]), the cart's
 * total for the benefit banners and the cart revamp flags.
 */
@Module
@InstallIn(SingletonComponent::class)
object PriceSummaryModule {

    @Provides
    @Singleton
    internal fun providePriceSummaryMemoryDataSource(
        requestMapper: ProductInfoCalculationRequestMapper,
        isReactActiveJourneyEnabled: IsReactActiveJourneyEnabled,
    ): PriceSummaryMemoryDataSource = PriceSummaryMemoryDataSource(MapCache(), requestMapper, isReactActiveJourneyEnabled)

    /**
     * Unscoped, so each injection builds a new use case with new mapper instances. The six
     * injected dependencies are passed positionally, followed by the course, add-on and costs
     * mappers, and BoxCostsInfoMapper gets its own new benefit mapper here.
     */
    @Provides
    internal fun provideGetBasketInfoUseCase(
        getSelectedRecipesUseCase: GetSelectedRecipesUseCase,
        getDeliveryDateUseCase: GetDeliveryDateUseCase,
        getFirstEditableDeliveryDateUseCase: GetFirstEditableDeliveryDateUseCase,
        customerSubscriptionRepository: CustomerSubscriptionRepository,
        countryProvider: CountryProvider,
        priceSummaryRepository: PriceSummaryRepository,
    ): GetBasketInfoUseCase = DefaultGetBasketInfoUseCase(
        getSelectedRecipesUseCase,
        getDeliveryDateUseCase,
        getFirstEditableDeliveryDateUseCase,
        customerSubscriptionRepository,
        countryProvider,
        priceSummaryRepository,
        BoxContentCourseMapper(),
        BoxContentAddonMapper(),
        BoxCostsInfoMapper(BoxCostsBenefitMapper()),
    )

    /**
     * Scoped to the singleton component, so the two interface bindings below return this same
     * instance. The flag state and variations provider it is built with are unscoped. They are
     * created once, when this singleton is first built, and then kept for its lifetime.
     */
    @Provides
    @Singleton
    fun provideDefaultPriceTotalAmountProvider(
        cartRevampFeatureFlagState: CartRevampFeatureFlagState,
        cartRevampVariationsProvider: CartRevampVariationsProvider,
    ): DefaultPriceTotalAmountProvider =
        DefaultPriceTotalAmountProvider(cartRevampFeatureFlagState, cartRevampVariationsProvider)

    /**
     * Exposes the shared singleton as PriceTotalAmountProvider; no new instance is created.
     */
    @Provides
    fun providePriceTotalAmountProvider(provider: DefaultPriceTotalAmountProvider): PriceTotalAmountProvider = provider

    /**
     * Exposes that same singleton as CartAmountUpdated, so a caller updating through it and a
     * reader of PriceTotalAmountProvider share one object.
     */
    @Provides
    fun provideCartAmountUpdated(provider: DefaultPriceTotalAmountProvider): CartAmountUpdated = provider

    /**
     * Unscoped, so each injection point gets its own tracer instance.
     */
    @Provides
    fun providePriceDetailsTracer(): PriceDetailsTracer = DefaultPriceDetailsTracer()

    /**
     * Unscoped: a new flag state is built on the injected feature flag provider for each
     * injection.
     */
    @Provides
    fun provideCartRevampFeatureFlagState(featureFlagProvider: FeatureFlagProvider): CartRevampFeatureFlagState =
        DefaultCartRevampFeatureFlagState(featureFlagProvider)

    /**
     * Unscoped: a new variations provider is built for each injection, from the experimentation
     * provider and the experimentation user provider.
     */
    @Provides
    fun provideCartRevampVariationsProvider(
        experimentationProvider: ExperimentationProvider,
        customerExperimentationUserProvider: CustomerExperimentationUserProvider,
    ): CartRevampVariationsProvider =
        DefaultCartRevampVariationsProvider(experimentationProvider, customerExperimentationUserProvider)
}
