/*
 * Wires the loyalty program feature into the singleton component. Most bindings are @Provides
 * functions that construct their objects by hand and create small mappers inline instead of
 * injecting them. Three route navigators and one fragment screen provider are added to shared
 * multibound sets with @IntoSet. The benefit card provider and the CTA handler are declared
 * optional, so the graph builds without them, and the onboarding receives an empty Optional in
 * their place.
 */
package com.zendemex.features.loyaltyprogram.di

import com.zendemex.benefitcard.api.BenefitCtaActionHandler
import com.zendemex.benefitcard.api.LoyaltyBenefitsCardUiModelProvider
import com.zendemex.core.loyalty.domain.usecase.GetLoyaltyProgramSprigInfoUseCase
import com.zendemex.core.loyaltyonboardingflags.domain.repository.LoyaltyOnboardingFlagsRepository
import com.zendemex.core.loyaltyprogram.api.IsLoyaltyProgramUI2Enabled
import com.zendemex.core.loyaltyprogram.domain.mapper.BenefitRequestInfoMapper
import com.zendemex.core.loyaltyprogram.domain.usecase.GetEnrollmentUseCase
import com.zendemex.core.loyaltyprogram.domain.usecase.HubNotificationProvider
import com.zendemex.core.loyaltyprogram.domain.usecase.ReloadProgramAndEnrollmentUseCase
import com.zendemex.core.loyaltyprogram.renaming.LoyaltyProgramRenamingStringProvider
import com.zendemex.core.loyaltyprogram.domain.flag.LastShownLoyaltyProgramOnboardingReminderFlag
import com.zendemex.core.loyaltyprogram.domain.usecase.EnrollCustomerIntoProgramUseCase
import com.zendemex.core.loyaltyprogram.domain.usecase.GetProgramUseCase
import com.zendemex.country.api.CountryProvider
import com.zendemex.endpoint.CurrentEndpointHelper
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.features.loyaltyprogram.onboarding.domain.mapper.ProgramMilestoneBenefitsRequestInfoMapper
import com.zendemex.features.loyaltyprogram.onboarding.domain.usecase.GetOnboardingSecondPageInfoUseCase
import com.zendemex.features.loyaltyprogram.onboarding.ui.OnboardingReducer
import com.zendemex.features.loyaltyprogram.onboarding.ui.middleware.OnboardingMiddlewareDelegate
import com.zendemex.features.loyaltyprogram.celebration.ui.mapper.CelebrationDrawerMilestoneImageMapper
import com.zendemex.features.loyaltyprogram.celebration.ui.mapper.CelebrationDrawerParamsMapper
import com.zendemex.features.loyaltyprogram.celebration.ui.mapper.DefaultCelebrationUiMapper
import com.zendemex.features.loyaltyprogram.celebration.ui.mapper.MilestoneRawUiMapper
import com.zendemex.features.loyaltyprogram.hub.domain.mapper.ColorPaletteMapper
import com.zendemex.features.loyaltyprogram.hub.domain.usecase.UpdateCelebrationDrawerProgressUseCase
import com.zendemex.features.loyaltyprogram.hub.ui.HubReducer
import com.zendemex.features.loyaltyprogram.hub.ui.mapper.HubUiModelMapper
import com.zendemex.features.loyaltyprogram.hub.ui.mapper.OneOffRewardAnimatedIconUiMapper
import com.zendemex.features.loyaltyprogram.hub.ui.middleware.HubMiddlewareDelegate
import com.zendemex.features.loyaltyprogram.hub.ui.screen.brand.LoyaltyBrandConfigUiFactory
import com.zendemex.features.loyaltyprogram.navigation.LoyaltyProgramOnboardingRouteNavigator
import com.zendemex.features.loyaltyprogram.navigation.LoyaltyProgramEnrollmentsClosedRouteNavigator
import com.zendemex.features.loyaltyprogram.navigation.LoyaltyProgramRouteNavigator
import com.zendemex.features.loyaltyprogram.navigation.LoyaltyProgramScreenProvider
import com.zendemex.loyaltybrand.LoyaltyBrand
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator
import com.zendemex.navigation.Screen
import com.zendemex.navigation.provider.FragmentScreenProvider
import com.zendemex.tracking.HFAnalytics
import dagger.BindsOptionalOf
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import java.util.Optional

/**
 * The loyalty program's screens: the hub (the loyalty tab) with its celebrations, the onboarding,
 * and the screen of a program that has closed its enrollments.
 */
@Module
@InstallIn(SingletonComponent::class)
internal abstract class LoyaltyProgramFeatureModule {

    /** Benefit cards and their buttons come from the wallet feature, when the app has it. */
    @BindsOptionalOf
    abstract fun optionalLoyaltyBenefitsCardUiModelProvider(): LoyaltyBenefitsCardUiModelProvider

    /**
     * As with the card provider above, consumers ask for Optional<BenefitCtaActionHandler>, which
     * stays empty unless some module binds the handler.
     */
    @BindsOptionalOf
    abstract fun optionalBenefitCtaActionHandler(): BenefitCtaActionHandler

    companion object {
        /**
         * The brand is fixed to ZENDEMEX here. Every LoyaltyBrand injected from this component is
         * this value, including the one the config factory below receives.
         */
        @Provides
        fun provideLoyaltyBrand(): LoyaltyBrand = LoyaltyBrand.ZENDEMEX

        @Provides
        fun provideLoyaltyBrandConfigUiFactory(loyaltyBrand: LoyaltyBrand) = LoyaltyBrandConfigUiFactory(loyaltyBrand)

        @Provides
        fun provideHubReducer() = HubReducer(OneOffRewardAnimatedIconUiMapper())

        /**
         * The celebration chain is assembled by hand. CelebrationDrawerParamsMapper wraps
         * DefaultCelebrationUiMapper, which gets the strings and an image mapper built from
         * ColorPaletteMapper and MilestoneRawUiMapper.
         */
        @Provides
        fun provideCelebrationDrawerParamsMapper(stringProvider: LoyaltyProgramRenamingStringProvider) =
            CelebrationDrawerParamsMapper(
                DefaultCelebrationUiMapper(
                    stringProvider,
                    CelebrationDrawerMilestoneImageMapper(ColorPaletteMapper(), MilestoneRawUiMapper()),
                )
            )

        /**
         * HubUiModelMapper is built here rather than injected. isLoyaltyProgramUI2Enabled is
         * invoked once, when the delegate is provided, and the mapper gets the value it returns at
         * that moment. All arguments are passed by position, so their order must follow
         * HubMiddlewareDelegate's constructor.
         */
        @Provides
        fun provideHubMiddlewareDelegate(
            getEnrollmentUseCase: GetEnrollmentUseCase,
            reloadProgramAndEnrollmentUseCase: ReloadProgramAndEnrollmentUseCase,
            getProgramUseCase: GetProgramUseCase,
            hubNotificationProvider: HubNotificationProvider,
            celebrationDrawerParamsMapper: CelebrationDrawerParamsMapper,
            benefitRequestInfoMapper: BenefitRequestInfoMapper,
            getLoyaltyProgramSprigInfoUseCase: GetLoyaltyProgramSprigInfoUseCase,
            stringProvider: LoyaltyProgramRenamingStringProvider,
            isLoyaltyProgramUI2Enabled: IsLoyaltyProgramUI2Enabled,
            featureFlagProvider: FeatureFlagProvider,
            hfAnalytics: HFAnalytics,
        ) = HubMiddlewareDelegate(
            getEnrollmentUseCase,
            reloadProgramAndEnrollmentUseCase,
            getProgramUseCase,
            hubNotificationProvider,
            celebrationDrawerParamsMapper,
            benefitRequestInfoMapper,
            getLoyaltyProgramSprigInfoUseCase,
            HubUiModelMapper(stringProvider, isLoyaltyProgramUI2Enabled()),
            stringProvider,
            featureFlagProvider,
            hfAnalytics,
        )

        /**
         * The use case is built from the enrollment use case and the onboarding flags repository.
         */
        @Provides
        fun provideUpdateCelebrationDrawerProgressUseCase(
            getEnrollmentUseCase: GetEnrollmentUseCase,
            repository: LoyaltyOnboardingFlagsRepository,
        ) = UpdateCelebrationDrawerProgressUseCase(getEnrollmentUseCase, repository)

        @Provides
        @IntoSet
        fun provideLoyaltyProgramRouteNavigator(): RouteNavigator<out Route> = LoyaltyProgramRouteNavigator()

        @Provides
        @IntoSet
        fun provideLoyaltyProgramEnrollmentsClosedRouteNavigator(): RouteNavigator<out Route> = LoyaltyProgramEnrollmentsClosedRouteNavigator()

        @Provides
        fun provideOnboardingReducer() = OnboardingReducer()

        /**
         * The second-page use case exists only when a benefit card provider is bound: Optional.map
         * wraps the provider if present and otherwise passes an empty Optional on. Unlike in the
         * hub's delegate, the UI2 flag object itself is passed, not a value from invoking it.
         */
        @Provides
        fun provideOnboardingMiddlewareDelegate(
            getProgramUseCase: GetProgramUseCase,
            enrollCustomerIntoProgramUseCase: EnrollCustomerIntoProgramUseCase,
            loyaltyBenefitsCardUiModelProvider: Optional<LoyaltyBenefitsCardUiModelProvider>,
            lastShownReminderFlag: LastShownLoyaltyProgramOnboardingReminderFlag,
            isLoyaltyProgramUI2Enabled: IsLoyaltyProgramUI2Enabled,
            stringProvider: LoyaltyProgramRenamingStringProvider,
            currentEndpointHelper: CurrentEndpointHelper,
            countryProvider: CountryProvider,
            hfAnalytics: HFAnalytics,
        ) = OnboardingMiddlewareDelegate(
            getProgramUseCase,
            enrollCustomerIntoProgramUseCase,
            loyaltyBenefitsCardUiModelProvider.map { GetOnboardingSecondPageInfoUseCase(it, ProgramMilestoneBenefitsRequestInfoMapper()) },
            lastShownReminderFlag,
            isLoyaltyProgramUI2Enabled,
            stringProvider,
            currentEndpointHelper,
            countryProvider,
            hfAnalytics,
        )

        @Provides
        @IntoSet
        fun provideLoyaltyProgramOnboardingRouteNavigator(): RouteNavigator<out Route> = LoyaltyProgramOnboardingRouteNavigator()

        /**
         * The screen provider joins the shared Set<FragmentScreenProvider<out Screen>> the same
         * way the navigators join theirs.
         */
        @Provides
        @IntoSet
        fun provideLoyaltyProgramScreenProvider(): FragmentScreenProvider<out Screen> = LoyaltyProgramScreenProvider()
    }
}
