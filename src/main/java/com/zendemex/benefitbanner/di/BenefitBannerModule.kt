/*
 * Wires the benefit banner feature across three Hilt components: data and domain objects for the
 * whole app, a country supplier for view models, and composable providers for fragments. Only the
 * touchpoints repository is a singleton. Its memory data source wraps a MapCache created once with
 * it, so all its consumers share one cached experiment state for the life of the process. Each
 * experiment state provider is made fresh for each binding but wraps that same repository, so the
 * cart and category banners read the same state. Every other binding here has no scope and is
 * rebuilt at each injection.
 */
package com.zendemex.benefitbanner.di

import com.zendemex.benefitbanner.BenefitBannerInfoProvider
import com.zendemex.benefitbanner.BenefitCategoryBannerInfoProvider
import com.zendemex.benefitbanner.DefaultBenefitCategoryBannerInfoProvider
import com.zendemex.benefitbanner.DefaultBenefitBannerDataProvider
import com.zendemex.benefitbanner.DefaultBenefitBannerInfoProvider
import com.zendemex.benefitbanner.api.BenefitBannerComposableProvider
import com.zendemex.benefitbanner.api.BenefitBannerDataProvider
import com.zendemex.benefitbanner.api.CategoryBenefitBannerComposableProvider
import com.zendemex.benefitbanner.data.DefaultBenefitBannerMemoryDataSource
import com.zendemex.benefitbanner.data.DefaultBenefitTouchpointsRepository
import com.zendemex.benefitbanner.data.DefaultRemoteExperimentDataSource
import com.zendemex.benefitbanner.domain.analytics.BannerTrackingHelper
import com.zendemex.benefitbanner.domain.experiment.DefaultBenefitTouchpointsExperimentStateProvider
import com.zendemex.benefitbanner.domain.experiment.DefaultBenefitsExperimentStateProvider
import com.zendemex.benefitbanner.domain.experiment.DefaultLoyaltyExperimentStateProvider
import com.zendemex.benefitbanner.domain.repository.BenefitTouchpointsRepository
import com.zendemex.benefitbanner.ui.view.DefaultBenefitBannerComposableProvider
import com.zendemex.benefitbanner.ui.view.DefaultCategoryBenefitBannerComposableProvider
import com.zendemex.benefitcard.api.BenefitCardMapper
import com.zendemex.benefitdrawerapi.BenefitDrawerFeature
import com.zendemex.calendar.DateTimeUtils
import com.zendemex.core.pricesummary.domain.PriceSummaryRepository
import com.zendemex.core.pricesummary.domain.components.DefaultPriceSummaryBenefitsComponent
import com.zendemex.country.api.CountryProvider
import com.zendemex.country.api.model.Country
import com.zendemex.core.food.menu.providers.api.PromiseTypeForCategoryProvider
import com.zendemex.domain.customerwallet.CustomerWalletRepository
import com.zendemex.domain.customerwallet.usecase.GetDeliveryBenefitsInfoUseCase
import com.zendemex.domain.customerwallet.usecase.GetDeliveryBenefitsUseCase
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.experimentation.api.provider.CustomerExperimentationUserProvider
import com.zendemex.experimentation.api.provider.ExperimentationProvider
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.food.analytics.provider.ScreenSourceProvider
import com.zendemex.food.menu.api.domain.components.WeekIdProvider
import com.zendemex.food.price.summary.api.domain.PriceSummaryBenefitsComponent
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.storage.cache.MapCache
import com.zendemex.subscription.api.repository.SingleSubscriptionRepository
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton

/**
 * The benefit banner of a week: shown while the customer has benefits in the week and is in the
 * loyalty or the benefit touchpoints experiment (kept per week and subscription for the app's
 * run), its texts, tracking, and the price summary's refresh after a benefit was swapped.
 */
@Module
@InstallIn(SingletonComponent::class)
internal object BenefitBannerModule {

    /**
     * The cache, the remote experiment data source and both experiment state providers are built
     * inline here, so they exist only inside this singleton and are not bound in the graph
     * themselves. The loyalty provider gets the country code function, feature flags,
     * experimentation, the current subscription and date utilities. The benefits provider gets
     * only experimentation and the customer user. The Suppress annotation silences the long
     * parameter list warning for this method.
     */
    @Provides
    @Singleton
    @Suppress("LongParameterList")
    fun provideBenefitTouchpointsRepository(
        getDeliveryBenefitsUseCase: GetDeliveryBenefitsUseCase,
        @Named("countryCodeProvider") countryCodeProvider: () -> String,
        featureFlagProvider: FeatureFlagProvider,
        experimentationProvider: ExperimentationProvider,
        customerExperimentationUserProvider: CustomerExperimentationUserProvider,
        getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
        dateTimeUtils: DateTimeUtils,
    ): BenefitTouchpointsRepository = DefaultBenefitTouchpointsRepository(
        DefaultBenefitBannerMemoryDataSource(MapCache()),
        DefaultRemoteExperimentDataSource(
            getDeliveryBenefitsUseCase,
            DefaultLoyaltyExperimentStateProvider(
                countryCodeProvider,
                featureFlagProvider,
                experimentationProvider,
                customerExperimentationUserProvider,
                getCurrentSubscriptionUseCase,
                dateTimeUtils,
            ),
            DefaultBenefitsExperimentStateProvider(experimentationProvider, customerExperimentationUserProvider),
        ),
    )

    /**
     * This binding has no scope, so each injection builds a new use case. The singleton repository
     * above receives one instance and keeps it for its whole life.
     */
    @Provides
    fun provideGetDeliveryBenefitsUseCase(
        customerWalletRepository: CustomerWalletRepository,
        getDeliveryDateUseCase: GetDeliveryDateUseCase,
        singleSubscriptionRepository: SingleSubscriptionRepository,
    ) = GetDeliveryBenefitsUseCase(customerWalletRepository, getDeliveryDateUseCase, singleSubscriptionRepository)

    /**
     * A new DefaultBenefitTouchpointsExperimentStateProvider is made each time, but it wraps the
     * singleton repository, so its answer matches the one the category banner gets. The same use
     * case type feeds both the banner data and the repository's remote source.
     */
    @Provides
    fun provideBenefitBannerDataProvider(
        getDeliveryBenefitsUseCase: GetDeliveryBenefitsUseCase,
        benefitTouchpointsRepository: BenefitTouchpointsRepository,
        simpleStringProvider: SimpleStringProvider,
    ): BenefitBannerDataProvider = DefaultBenefitBannerDataProvider(
        getDeliveryBenefitsUseCase,
        DefaultBenefitTouchpointsExperimentStateProvider(benefitTouchpointsRepository),
        simpleStringProvider,
    )

    /**
     * Wraps the data provider in the info provider. It has no scope, like the data provider it
     * receives.
     */
    @Provides
    fun provideBenefitBannerInfoProvider(benefitBannerDataProvider: BenefitBannerDataProvider): BenefitBannerInfoProvider =
        DefaultBenefitBannerInfoProvider(benefitBannerDataProvider)

    /** A category's banner: the week's benefit that applies to the category, while the experiment is on. */
    @Provides
    fun provideBenefitCategoryBannerInfoProvider(
        benefitTouchpointsRepository: BenefitTouchpointsRepository,
        getDeliveryBenefitsInfoUseCase: GetDeliveryBenefitsInfoUseCase,
        promiseTypeForCategoryProvider: PromiseTypeForCategoryProvider,
        benefitCardMapper: BenefitCardMapper,
    ): BenefitCategoryBannerInfoProvider = DefaultBenefitCategoryBannerInfoProvider(
        DefaultBenefitTouchpointsExperimentStateProvider(benefitTouchpointsRepository),
        getDeliveryBenefitsInfoUseCase,
        promiseTypeForCategoryProvider,
        benefitCardMapper,
    )

    /**
     * The FirebaseEventProcessor qualifier picks which TrackingEventProcessor binding the helper
     * sends its events through. Without it, Hilt would look up the unqualified binding.
     */
    @Provides
    fun provideBannerTrackingHelper(@FirebaseEventProcessor trackingEventProcessor: TrackingEventProcessor) =
        BannerTrackingHelper(trackingEventProcessor)

    /**
     * Binds the price summary API's PriceSummaryBenefitsComponent interface to an implementation
     * built here from the wallet and price summary repositories. This lets code that depends only
     * on the interface receive it.
     */
    @Provides
    fun providePriceSummaryBenefitsComponent(
        customerWalletRepository: CustomerWalletRepository,
        priceSummaryRepository: PriceSummaryRepository,
    ): PriceSummaryBenefitsComponent = DefaultPriceSummaryBenefitsComponent(customerWalletRepository, priceSummaryRepository)
}

/** The country as the banner's view model formats its amounts. */
@Module
@InstallIn(ViewModelComponent::class)
internal object BenefitBannerViewModelModule {

    /**
     * Hands out a method reference, so the country is looked up each time the function is called,
     * not once at injection. JvmWildcard keeps the return type as a wildcard in the generated
     * Java. That lets the binding match parameters declared in Kotlin as () -> Country.
     */
    @Provides
    fun provideCountry(countryProvider: CountryProvider): () -> @JvmWildcard Country = countryProvider::getCountry
}

/**
 * The cart's benefit banner of the week on screen (the price summary draws it) and a category's banner above the
 * store's lists; a tap opens the benefit drawer.
 */
@Module
@InstallIn(FragmentComponent::class)
internal object BenefitBannerComposableModule {

    /**
     * Rebuilt for each fragment injection. It gets the drawer feature and the week id provider but
     * no screen source.
     */
    @Provides
    fun provideBenefitBannerComposableProvider(
        benefitDrawerFeature: BenefitDrawerFeature,
        weekIdProvider: WeekIdProvider,
    ): BenefitBannerComposableProvider = DefaultBenefitBannerComposableProvider(benefitDrawerFeature, weekIdProvider)

    /**
     * Unlike the cart banner, this provider also receives a ScreenSourceProvider alongside the
     * drawer feature and the week id provider.
     */
    @Provides
    fun provideCategoryBenefitBannerComposableProvider(
        benefitDrawerFeature: BenefitDrawerFeature,
        weekIdProvider: WeekIdProvider,
        screenSourceProvider: ScreenSourceProvider,
    ): CategoryBenefitBannerComposableProvider =
        DefaultCategoryBenefitBannerComposableProvider(benefitDrawerFeature, weekIdProvider, screenSourceProvider)
}
