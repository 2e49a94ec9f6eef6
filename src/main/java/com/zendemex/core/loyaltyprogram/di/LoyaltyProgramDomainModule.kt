/*
 * Provides the domain layer's objects. All providers are unscoped, so each injection builds new
 * instances. Most use cases sit over LoyaltyProgramRepository, the feature flag provider or the
 * device FlagsRepository. The hub's notifications combine the enrollment, the progress saved at
 * the last hub visit, a milestone filter and two notification builders. The home banner use case
 * draws on the enrollment, the program, those notifications, the feature flags and five checks,
 * and three of those checks each wrap a banner-variation use case.
 */
package com.zendemex.core.loyaltyprogram.di

import com.zendemex.core.loyaltyonboardingflags.domain.repository.LoyaltyOnboardingFlagsRepository
import com.zendemex.core.loyaltyprogram.api.IsLoyaltyProgramAchievementBannerAnimated
import com.zendemex.core.loyaltyprogram.api.IsLoyaltyProgramInProgressBannerAnimated
import com.zendemex.core.loyaltyprogram.api.IsLoyaltyProgramInProgressBannerVisible
import com.zendemex.core.loyaltyprogram.api.IsLoyaltyProgramRenamingEnabled
import com.zendemex.core.loyaltyprogram.api.IsLoyaltyProgramUI2Enabled
import com.zendemex.core.loyaltyprogram.domain.LoyaltyProgramRepository
import com.zendemex.core.loyaltyprogram.domain.builder.ColdStartFreshUserNotificationBuilder
import com.zendemex.core.loyaltyprogram.domain.builder.RegularUserNotificationBuilder
import com.zendemex.core.loyaltyprogram.domain.filter.CelebrationMilestoneFilter
import com.zendemex.core.loyaltyprogram.domain.flag.LastShownLoyaltyProgramOnboardingReminderFlag
import com.zendemex.core.loyaltyprogram.domain.flag.LoyaltyProgramBadgeShownCounterFlag
import com.zendemex.core.loyaltyprogram.domain.flag.ShouldShowLoyaltyProgramBadgeFlag
import com.zendemex.core.loyaltyprogram.domain.mapper.BenefitRequestInfoMapper
import com.zendemex.core.loyaltyprogram.domain.usecase.DefaultIsLoyaltyProgramAchievementBannerAnimated
import com.zendemex.core.loyaltyprogram.domain.usecase.DefaultIsLoyaltyProgramInProgressBannerAnimated
import com.zendemex.core.loyaltyprogram.domain.usecase.DefaultIsLoyaltyProgramInProgressBannerVisible
import com.zendemex.core.loyaltyprogram.domain.usecase.DefaultIsLoyaltyProgramRenamingEnabled
import com.zendemex.core.loyaltyprogram.domain.usecase.DefaultIsLoyaltyProgramUI2Enabled
import com.zendemex.core.loyaltyprogram.domain.usecase.EnrollCustomerIntoProgramUseCase
import com.zendemex.core.loyaltyprogram.domain.usecase.GetEnrollmentUseCase
import com.zendemex.core.loyaltyprogram.domain.usecase.GetHubNotificationsUseCase
import com.zendemex.core.loyaltyprogram.domain.usecase.GetLoyaltyHomeBannerVariationUseCase
import com.zendemex.core.loyaltyprogram.domain.usecase.GetLoyaltyProgramBannerUseCase
import com.zendemex.core.loyaltyprogram.domain.usecase.GetProgramUseCase
import com.zendemex.core.loyaltyprogram.domain.usecase.GetProgressOnLastHubVisitUseCase
import com.zendemex.core.loyaltyprogram.domain.usecase.HubNotificationProvider
import com.zendemex.core.loyaltyprogram.domain.usecase.ReloadProgramAndEnrollmentUseCase
import com.zendemex.core.loyaltyprogram.domain.usecase.UpdateLoyaltyProgramBadgeFlagsUseCase
import com.zendemex.core.loyaltyprogram.renaming.LoyaltyProgramRenamingStringProvider
import com.zendemex.experimentation.api.provider.CustomerExperimentationUserProvider
import com.zendemex.experimentation.api.provider.ExperimentationProvider
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.flag.FlagsRepository
import com.zendemex.localisation.api.stringprovider.StringProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The program's use cases over its repository, the flags it keeps on the device and the builders
 * of the hub's celebrations.
 */
@Module
@InstallIn(SingletonComponent::class)
internal class LoyaltyProgramDomainModule {

    /**
     * GetProgramUseCase and GetEnrollmentUseCase both reach the singleton repository bound in
     * LoyaltyProgramDataModule, so every instance of them reads the same cached program and
     * enrollment.
     */
    @Provides
    fun providesGetProgramUseCase(repository: LoyaltyProgramRepository, featureFlagProvider: FeatureFlagProvider) =
        GetProgramUseCase(repository, featureFlagProvider)

    @Provides
    fun providesGetEnrollmentUseCase(repository: LoyaltyProgramRepository, featureFlagProvider: FeatureFlagProvider) =
        GetEnrollmentUseCase(repository, featureFlagProvider)

    /**
     * Enrolling and reloading go through the same singleton repository whose values the two
     * getters read.
     */
    @Provides
    fun providesEnrollCustomerIntoProgramUseCase(repository: LoyaltyProgramRepository) =
        EnrollCustomerIntoProgramUseCase(repository)

    @Provides
    fun providesReloadProgramAndEnrollmentUseCase(repository: LoyaltyProgramRepository) =
        ReloadProgramAndEnrollmentUseCase(repository)

    /**
     * The progress saved at the last hub visit comes from the onboarding flags repository, not
     * from the program repository.
     */
    @Provides
    fun providesGetProgressOnLastHubVisitUseCase(repository: LoyaltyOnboardingFlagsRepository) =
        GetProgressOnLastHubVisitUseCase(repository)

    /**
     * The mapper takes no dependencies. The one instance injected into the notifications use case
     * below is passed to both builders.
     */
    @Provides
    fun providesBenefitRequestInfoMapper() = BenefitRequestInfoMapper()

    /**
     * The filter and both builders are created here rather than injected, so each
     * GetHubNotificationsUseCase gets its own. The use case receives both builders:
     * ColdStartFreshUserNotificationBuilder yields at most one first-visit notification, and
     * RegularUserNotificationBuilder yields one notification per milestone.
     */
    @Provides
    fun providesGetHubNotificationsUseCase(
        getEnrollmentUseCase: GetEnrollmentUseCase,
        getProgressOnLastHubVisitUseCase: GetProgressOnLastHubVisitUseCase,
        benefitRequestInfoMapper: BenefitRequestInfoMapper,
    ) = GetHubNotificationsUseCase(
        getEnrollmentUseCase,
        getProgressOnLastHubVisitUseCase,
        CelebrationMilestoneFilter(),
        ColdStartFreshUserNotificationBuilder(benefitRequestInfoMapper),
        RegularUserNotificationBuilder(benefitRequestInfoMapper),
    )

    /**
     * HubNotificationProvider is bound to a freshly provided GetHubNotificationsUseCase, so
     * injecting the provider and injecting the use case give different instances.
     */
    @Provides
    fun providesHubNotificationProvider(useCase: GetHubNotificationsUseCase): HubNotificationProvider = useCase

    /**
     * Both checks read the feature flag provider. The renaming check is also injected into
     * LoyaltyProgramRenamingStringProvider and into the banner use case.
     */
    @Provides
    fun providesIsLoyaltyProgramRenamingEnabled(featureFlagProvider: FeatureFlagProvider): IsLoyaltyProgramRenamingEnabled =
        DefaultIsLoyaltyProgramRenamingEnabled(featureFlagProvider)

    @Provides
    fun providesIsLoyaltyProgramUI2Enabled(featureFlagProvider: FeatureFlagProvider): IsLoyaltyProgramUI2Enabled =
        DefaultIsLoyaltyProgramUI2Enabled(featureFlagProvider)

    /**
     * The string provider receives the renaming check itself rather than a precomputed boolean.
     */
    @Provides
    fun providesLoyaltyProgramRenamingStringProvider(
        stringProvider: StringProvider,
        isLoyaltyProgramRenamingEnabled: IsLoyaltyProgramRenamingEnabled,
    ) = LoyaltyProgramRenamingStringProvider(stringProvider, isLoyaltyProgramRenamingEnabled)

    /**
     * The banner variation comes from the feature flag provider, the experimentation provider and
     * the customer user provider. The three banner checks below each wrap their own new instance
     * of this use case, because the provider is unscoped.
     */
    @Provides
    fun providesGetLoyaltyHomeBannerVariationUseCase(
        featureFlagProvider: FeatureFlagProvider,
        experimentationProvider: ExperimentationProvider,
        userProvider: CustomerExperimentationUserProvider,
    ) = GetLoyaltyHomeBannerVariationUseCase(featureFlagProvider, experimentationProvider, userProvider)

    @Provides
    fun providesIsLoyaltyProgramAchievementBannerAnimated(
        useCase: GetLoyaltyHomeBannerVariationUseCase,
    ): IsLoyaltyProgramAchievementBannerAnimated = DefaultIsLoyaltyProgramAchievementBannerAnimated(useCase)

    @Provides
    fun providesIsLoyaltyProgramInProgressBannerAnimated(
        useCase: GetLoyaltyHomeBannerVariationUseCase,
    ): IsLoyaltyProgramInProgressBannerAnimated = DefaultIsLoyaltyProgramInProgressBannerAnimated(useCase)

    @Provides
    fun providesIsLoyaltyProgramInProgressBannerVisible(
        useCase: GetLoyaltyHomeBannerVariationUseCase,
    ): IsLoyaltyProgramInProgressBannerVisible = DefaultIsLoyaltyProgramInProgressBannerVisible(useCase)

    /**
     * Combines the enrollment, the program and the hub notifications with the feature flags and
     * five checks. Nothing here is scoped, so each banner use case builds its own chain of these
     * objects down to the singleton repository.
     */
    @Provides
    fun providesGetLoyaltyProgramBannerUseCase(
        getEnrollmentUseCase: GetEnrollmentUseCase,
        getProgramUseCase: GetProgramUseCase,
        getHubNotificationsUseCase: GetHubNotificationsUseCase,
        featureFlagProvider: FeatureFlagProvider,
        isLoyaltyProgramRenamingEnabled: IsLoyaltyProgramRenamingEnabled,
        isLoyaltyProgramUI2Enabled: IsLoyaltyProgramUI2Enabled,
        isLoyaltyProgramAchievementBannerAnimated: IsLoyaltyProgramAchievementBannerAnimated,
        isLoyaltyProgramInProgressBannerAnimated: IsLoyaltyProgramInProgressBannerAnimated,
        isLoyaltyProgramInProgressBannerVisible: IsLoyaltyProgramInProgressBannerVisible,
    ) = GetLoyaltyProgramBannerUseCase(
        getEnrollmentUseCase,
        getProgramUseCase,
        getHubNotificationsUseCase,
        featureFlagProvider,
        isLoyaltyProgramRenamingEnabled,
        isLoyaltyProgramUI2Enabled,
        isLoyaltyProgramAchievementBannerAnimated,
        isLoyaltyProgramInProgressBannerAnimated,
        isLoyaltyProgramInProgressBannerVisible,
    )

    /**
     * The three flags are backed by FlagsRepository. The counter flag and the should-show flag are
     * passed together into UpdateLoyaltyProgramBadgeFlagsUseCase, and the reminder flag is used by
     * LoyaltyProgramOnboardingModule.
     */
    @Provides
    fun providesLastShownLoyaltyProgramOnboardingReminderFlag(repository: FlagsRepository) =
        LastShownLoyaltyProgramOnboardingReminderFlag(repository)

    @Provides
    fun providesLoyaltyProgramBadgeShownCounterFlag(repository: FlagsRepository) =
        LoyaltyProgramBadgeShownCounterFlag(repository)

    @Provides
    fun providesShouldShowLoyaltyProgramBadgeFlag(repository: FlagsRepository) =
        ShouldShowLoyaltyProgramBadgeFlag(repository)

    /**
     * Each update use case gets its own counter flag and should-show flag objects, both over the
     * injected FlagsRepository.
     */
    @Provides
    fun providesUpdateLoyaltyProgramBadgeFlagsUseCase(
        counterFlag: LoyaltyProgramBadgeShownCounterFlag,
        shouldShowFlag: ShouldShowLoyaltyProgramBadgeFlag,
    ) = UpdateLoyaltyProgramBadgeFlagsUseCase(counterFlag, shouldShowFlag)
}
