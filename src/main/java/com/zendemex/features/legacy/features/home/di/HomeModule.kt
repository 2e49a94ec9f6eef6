/*
 * Provides, for the app-wide component, the home's Default implementations of its interfaces and
 * the native home screen's provider. The home configuration is built from the configuration
 * repository and a segment mapper over the banner and header mappers. It is then handed out as
 * both the greetings and the promotional configuration provider. No method here is scoped, so
 * Dagger runs each one on every request for its type.
 */
package com.zendemex.features.legacy.features.home.di

import com.zendemex.comms.inbox.api.usecase.GetInboxTabBadgeConfigurationUseCase
import com.zendemex.comms.inbox.usecase.DefaultGetInboxTabBadgeConfigurationUseCase
import com.zendemex.core.betaprogram.api.GetBetaStateUseCase
import com.zendemex.core.betaprogram.domain.usecase.DefaultGetBetaStateUseCase
import com.zendemex.core.customerwallet.api.WalletPillComposableProvider
import com.zendemex.core.homedeliveries.ui.DefaultHomeDeliveryComposableProvider
import com.zendemex.core.loyalty.domain.usecase.GetLoyaltyExperienceUseCase
import com.zendemex.core.loyaltyprogram.pill.api.LoyaltyPillComposableProvider
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.customerfeedback.DefaultHomeHeaderUiModelProvider
import com.zendemex.customerfeedback.DefaultRateMealsButtonDisplayedComponent
import com.zendemex.customerfeedback.api.HomeHeaderUiModelProvider
import com.zendemex.customerfeedback.api.RateMealsButtonDisplayedComponent
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.featureflagapi.FeatureFlagWithAttributesProvider
import com.zendemex.features.legacy.features.home.ui.navigation.NativeHomeScreenProvider
import com.zendemex.home.config.DefaultHomeConfigurationProvider
import com.zendemex.home.config.api.mapper.BannerDomainMapper
import com.zendemex.home.config.api.mapper.HeaderDomainMapper
import com.zendemex.home.config.api.provider.HomeGreetingsConfigurationProvider
import com.zendemex.home.config.api.provider.HomePromotionalConfigurationProvider
import com.zendemex.home.config.domain.HomeDomainSegmentMapper
import com.zendemex.home.config.domain.mapper.DefaultBannerDomainMapper
import com.zendemex.home.config.domain.mapper.DefaultHeaderDomainMapper
import com.zendemex.home.greetings.api.HomeGreetingsComposableProvider
import com.zendemex.home.greetings.api.HomeGreetingsUiModelProvider
import com.zendemex.home.greetings.ui.mapper.HomeGreetingsMapper
import com.zendemex.home.greetings.ui.mapper.HomeNotificationIconUiModelMapper
import com.zendemex.home.greetings.ui.mapper.HomeRecipeShareIconUiModelMapper
import com.zendemex.home.greetings.ui.provider.DefaultHomeGreetingsUiModelProvider
import com.zendemex.home.greetings.ui.view.DefaultHomeGreetingsComposableProvider
import com.zendemex.homedeliveries.api.ui.HomeDeliveriesComposableProvider
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.Screen
import com.zendemex.navigation.provider.FragmentScreenProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

/**
 * The native home: its screen for [com.zendemex.route.screen.NativeHomeScreen], and the bindings
 * of the interfaces it uses: the home configuration's banner and header mappers, the greeting,
 * delivery cards and past deliveries header of the list. The view model, its reducers and middlewares are built from their
 * constructors.
 */
@Module
@InstallIn(SingletonComponent::class)
internal object HomeModule {

    /**
     * Mapper with no dependencies; provideHomeConfigurationProvider feeds it into
     * HomeDomainSegmentMapper.
     */
    @Provides
    fun provideBannerDomainMapper(): BannerDomainMapper = DefaultBannerDomainMapper()

    @Provides
    fun provideHeaderDomainMapper(): HeaderDomainMapper = DefaultHeaderDomainMapper()

    @Provides
    @IntoSet
    fun provideNativeHomeScreenProvider(): FragmentScreenProvider<out Screen> = NativeHomeScreenProvider()

    /**
     * Takes SimpleStringProvider, unlike the greetings UI model provider, which gets
     * StringProvider. Both pill providers must be bound elsewhere in the graph.
     */
    @Provides
    fun provideHomeDeliveriesComposableProvider(
        walletPillComposableProvider: WalletPillComposableProvider,
        loyaltyPillComposableProvider: LoyaltyPillComposableProvider,
        stringProvider: SimpleStringProvider,
    ): HomeDeliveriesComposableProvider =
        DefaultHomeDeliveryComposableProvider(walletPillComposableProvider, loyaltyPillComposableProvider, stringProvider)

    @Provides
    fun provideHomeGreetingsComposableProvider(): HomeGreetingsComposableProvider = DefaultHomeGreetingsComposableProvider()

    /**
     * Also gets SimpleStringProvider.
     */
    @Provides
    fun provideHomeHeaderUiModelProvider(stringProvider: SimpleStringProvider): HomeHeaderUiModelProvider =
        DefaultHomeHeaderUiModelProvider(stringProvider)

    @Provides
    fun provideRateMealsButtonDisplayedComponent(): RateMealsButtonDisplayedComponent = DefaultRateMealsButtonDisplayedComponent()

    /**
     * Returns the concrete class so the two interface bindings below can reuse it. Because it is
     * unscoped, the greetings and promotional providers each receive an instance built by a
     * separate call.
     */
    @Provides
    fun provideHomeConfigurationProvider(
        configurationRepository: ConfigurationRepository,
        bannerDomainMapper: BannerDomainMapper,
        headerDomainMapper: HeaderDomainMapper,
    ): DefaultHomeConfigurationProvider =
        DefaultHomeConfigurationProvider(configurationRepository, HomeDomainSegmentMapper(bannerDomainMapper, headerDomainMapper))

    /**
     * Exposes the home configuration as the greetings configuration that
     * provideHomeGreetingsUiModelProvider consumes.
     */
    @Provides
    fun provideHomeGreetingsConfigurationProvider(provider: DefaultHomeConfigurationProvider): HomeGreetingsConfigurationProvider = provider

    /**
     * Exposes the same kind of object as the promotional configuration.
     */
    @Provides
    fun provideHomePromotionalConfigurationProvider(provider: DefaultHomeConfigurationProvider): HomePromotionalConfigurationProvider = provider

    /**
     * Builds HomeGreetingsMapper in place with new notification and recipe-share icon mappers, and
     * passes everything else through by position to DefaultHomeGreetingsUiModelProvider.
     */
    @Provides
    fun provideHomeGreetingsUiModelProvider(
        customerRepository: CustomerRepository,
        configProvider: HomeGreetingsConfigurationProvider,
        stringProvider: StringProvider,
        getLoyaltyExperienceUseCase: GetLoyaltyExperienceUseCase,
        getInboxTabBadgeConfigurationUseCase: GetInboxTabBadgeConfigurationUseCase,
        featureFlagProvider: FeatureFlagWithAttributesProvider,
        getBetaStateUseCase: GetBetaStateUseCase,
    ): HomeGreetingsUiModelProvider = DefaultHomeGreetingsUiModelProvider(
        customerRepository,
        configProvider,
        HomeGreetingsMapper(stringProvider, HomeNotificationIconUiModelMapper(), HomeRecipeShareIconUiModelMapper()),
        getLoyaltyExperienceUseCase,
        getInboxTabBadgeConfigurationUseCase,
        featureFlagProvider,
        getBetaStateUseCase,
    )

    /**
     * Binds the interface to its default implementation, which Dagger must be able to build
     * itself; the greetings provider above consumes it.
     */
    @Provides
    fun provideGetInboxTabBadgeConfigurationUseCase(useCase: DefaultGetInboxTabBadgeConfigurationUseCase): GetInboxTabBadgeConfigurationUseCase =
        useCase

    /**
     * Same binding pattern for the beta state use case, also consumed by
     * provideHomeGreetingsUiModelProvider.
     */
    @Provides
    fun provideGetBetaStateUseCase(useCase: DefaultGetBetaStateUseCase): GetBetaStateUseCase = useCase
}
