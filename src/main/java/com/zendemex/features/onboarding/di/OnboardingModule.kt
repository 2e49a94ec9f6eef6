/*
 * Wires the onboarding domain into the singleton graph. It holds small factories for the
 * first-open flag, the promo lookup, the promo mapper and route, URI formatting and the country
 * switch. It also adds two route navigators and the flow screen provider to their multibound sets.
 * The country switch use case is built from the configuration repository, the language helper and
 * the ThirdPartySdkConfigUpdater bound here.
 */
package com.zendemex.features.onboarding.di

import com.zendemex.country.api.CountryProvider
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.features.onboarding.domain.IsOnboardingReactNativeEnabled
import com.zendemex.features.onboarding.domain.IsSprigFirstAppOpenEventSentFlag
import com.zendemex.features.onboarding.domain.usecase.GetGuestUserPromoRouteUseCase
import com.zendemex.features.onboarding.domain.usecase.GetGuestUserPromoUseCase
import com.zendemex.features.onboarding.navigation.OnboardingFlowScreenProvider
import com.zendemex.features.onboarding.navigation.OnboardingRouteNavigator
import com.zendemex.features.onboarding.presentation.landing.OnConfigurationChangedListener
import com.zendemex.features.onboarding.presentation.promo.mapper.OnboardingPromoModelMapper
import com.zendemex.features.onboarding.presentation.promo.navigation.OnboardingPromoRouteNavigator
import com.zendemex.features.onboarding.util.UriFormatter
import com.zendemex.flag.FlagsRepository
import com.zendemex.localisation.api.extensions.LanguageHelper
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator
import com.zendemex.navigation.Screen
import com.zendemex.navigation.provider.FragmentScreenProvider
import com.zendemex.onboarding.DefaultThirdPartySdkConfigUpdater
import com.zendemex.onboarding.ThirdPartySdkConfigUpdater
import com.zendemex.onboarding.domain.UpdateCountryUseCase
import com.zendemex.support.presentation.url.UrlPresentationFactory
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import dagger.multibindings.Multibinds

/**
 * Provides the onboarding domain (promo, flags, country switch), registers the onboarding route
 * navigators and the OnboardingFlowScreen provider, and declares the set of SDK listeners told
 * about a country switch (`@IntoSet OnConfigurationChangedListener`, empty until an SDK adds one).
 */
@InstallIn(SingletonComponent::class)
@Module
abstract class OnboardingModule {

    /**
     * Whoever injects ThirdPartySdkConfigUpdater, including provideUpdateCountryUseCase below,
     * gets DefaultThirdPartySdkConfigUpdater. Dagger has to be able to construct that class
     * itself.
     */
    @Binds
    abstract fun bindThirdPartySdkConfigUpdater(impl: DefaultThirdPartySdkConfigUpdater): ThirdPartySdkConfigUpdater

    /**
     * Without this declaration, injecting the listener set with no IntoSet contributions would
     * fail at compile time. With it, the set resolves to an empty set.
     */
    @Multibinds
    abstract fun configurationChangedListeners(): Set<OnConfigurationChangedListener>

    /**
     * Dagger never creates an instance of an abstract module, so the concrete Provides methods
     * live in this companion object.
     */
    companion object {

        @Provides
        @IntoSet
        fun provideOnboardingRouteNavigator(): RouteNavigator<out Route> = OnboardingRouteNavigator()

        @Provides
        @IntoSet
        fun provideOnboardingPromoRouteNavigator(): RouteNavigator<out Route> = OnboardingPromoRouteNavigator()

        // The provider receives the flag check object rather than a Boolean, and a flag check is
        // also created for it through provideIsOnboardingReactNativeEnabled below.
        @Provides
        @IntoSet
        fun provideOnboardingFlowScreenProvider(
            isOnboardingReactNativeEnabled: IsOnboardingReactNativeEnabled,
        ): FragmentScreenProvider<out Screen> = OnboardingFlowScreenProvider(isOnboardingReactNativeEnabled)

        @Provides
        fun provideIsOnboardingReactNativeEnabled(featureFlagProvider: FeatureFlagProvider) =
            IsOnboardingReactNativeEnabled(featureFlagProvider)

        @Provides
        fun provideIsSprigFirstAppOpenEventSentFlag(repository: FlagsRepository) =
            IsSprigFirstAppOpenEventSentFlag(repository)

        // Unscoped, so every consumer gets its own use case. Each one still reads the same
        // ConfigurationRepository binding.
        @Provides
        fun provideGetGuestUserPromoUseCase(configurationRepository: ConfigurationRepository) =
            GetGuestUserPromoUseCase(configurationRepository)

        @Provides
        fun provideUriFormatter() = UriFormatter()

        @Provides
        fun provideOnboardingPromoModelMapper(
            stringProvider: StringProvider,
            urlPresentationFactory: UrlPresentationFactory,
        ) = OnboardingPromoModelMapper(stringProvider, urlPresentationFactory)

        // Builds on the same promo lookup and mapper that the flow's middlewares use, plus the URI
        // formatter, so the route and the carousel see the same promo rule.
        @Provides
        fun provideGetGuestUserPromoRouteUseCase(
            getGuestUserPromoUseCase: GetGuestUserPromoUseCase,
            onboardingPromoModelMapper: OnboardingPromoModelMapper,
            uriFormatter: UriFormatter,
        ) = GetGuestUserPromoRouteUseCase(getGuestUserPromoUseCase, onboardingPromoModelMapper, uriFormatter)

        // The updater parameter resolves through the Binds method above to
        // DefaultThirdPartySdkConfigUpdater.
        @Provides
        fun provideUpdateCountryUseCase(
            configurationRepository: ConfigurationRepository,
            languageHelper: LanguageHelper,
            thirdPartySdkConfigUpdater: ThirdPartySdkConfigUpdater,
        ) = UpdateCountryUseCase(configurationRepository, languageHelper, thirdPartySdkConfigUpdater)
    }
}
