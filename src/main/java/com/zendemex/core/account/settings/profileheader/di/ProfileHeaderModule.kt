/*
 * Puts the profile header into the account settings maps under PROFILE_HEADER and builds the chain
 * its data comes from. GetCustomerInfoUseCase sits at the top of that chain. It takes
 * GetBoxStatusUseCase and ShouldShowCashCreditsOnboardingInfo from this module.
 * ShouldShowCashCreditsOnboardingInfo in turn needs the BannerFeatureFlag defined here. No binding
 * is scoped, so each injection builds fresh instances all the way down.
 */
package com.zendemex.core.account.settings.profileheader.di

import com.zendemex.account.settings.api.AccountSettingsIsActiveDelegate
import com.zendemex.account.settings.api.AccountSettingsItemKey
import com.zendemex.account.settings.api.AccountSettingsItemProvider
import com.zendemex.account.settings.api.model.AccountSettingsItem
import com.zendemex.account.settings.cash.credits.banner.flag.HasUserDismissedCashCreditBannerFlag
import com.zendemex.auth.api.domain.model.UserSessionState
import com.zendemex.core.account.settings.profileheader.delegate.IsProfileHeaderItemActiveDelegate
import com.zendemex.core.account.settings.profileheader.domain.mapper.AvatarLettersMapper
import com.zendemex.core.account.settings.profileheader.domain.usecase.GetBoxStatusUseCase
import com.zendemex.core.account.settings.profileheader.domain.usecase.GetCustomerInfoUseCase
import com.zendemex.core.account.settings.profileheader.domain.usecase.ShouldShowNotificationIconUseCase
import com.zendemex.core.account.settings.profileheader.ui.provider.ProfileHeaderProvider
import com.zendemex.core.cashcredit.api.flag.BannerFeatureFlag
import com.zendemex.core.cashcredit.api.flag.CashCreditFeatureFlag
import com.zendemex.core.cashcredit.api.usecase.GetAccountCreditsUseCase
import com.zendemex.core.cashcredit.api.usecase.GetCustomerBalanceUseCase
import com.zendemex.core.cashcredit.api.usecase.ShouldShowCashCreditsOnboardingInfo
import com.zendemex.core.cashcredit.usecase.DefaultShouldShowCashCreditsOnboardingInfo
import com.zendemex.core.hellofriends.domain.usecase.GetFreebiesCountUseCase
import com.zendemex.core.hellofriends.domain.usecase.IsMergedProgramEnabledUseCase
import com.zendemex.core.loyalty.domain.usecase.GetLoyaltyExperienceUseCase
import com.zendemex.core.loyaltyprogram.domain.usecase.GetEnrollmentUseCase
import com.zendemex.core.loyaltyprogram.domain.usecase.GetProgramUseCase
import com.zendemex.country.api.CountryProvider
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.domain.guesthome.usecase.IsGuestHomeRevampEnabledUseCase
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.navigation.RouteCoordinator
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoMap

/**
 * The profile header at the top of the account settings list, and the use cases of its view model.
 */
@Module
@InstallIn(SingletonComponent::class)
internal object ProfileHeaderModule {

    /**
     * Same key as the delegate below, so both entries describe the header item.
     */
    @Provides
    @IntoMap
    @AccountSettingsItemKey(AccountSettingsItem.PROFILE_HEADER)
    fun provideItemProvider(routeCoordinator: RouteCoordinator): AccountSettingsItemProvider =
        ProfileHeaderProvider(routeCoordinator)

    /**
     * Visibility depends on the session state and the guest home revamp use case; the rule itself
     * is in IsProfileHeaderItemActiveDelegate.
     */
    @Provides
    @IntoMap
    @AccountSettingsItemKey(AccountSettingsItem.PROFILE_HEADER)
    fun provideIsActiveDelegate(
        userSessionState: UserSessionState,
        isGuestHomeRevampEnabledUseCase: IsGuestHomeRevampEnabledUseCase,
    ): AccountSettingsIsActiveDelegate = IsProfileHeaderItemActiveDelegate(userSessionState, isGuestHomeRevampEnabledUseCase)

    /** The cash-credits banner's display flag: on where cash credits are ("topup_in_payments"). */
    @Provides
    fun provideBannerFeatureFlag(featureFlagProvider: FeatureFlagProvider): BannerFeatureFlag = object : BannerFeatureFlag {
        // The provider is asked on every call, so the flag's current value is used rather than one
        // captured at injection.
        override fun isEnabled() = featureFlagProvider.isEnabled("topup_in_payments")
    }

    /**
     * Binds the interface to its default implementation. That implementation receives the banner
     * dismissal flag, the customer balance use case and both cash-credit flags; how they combine
     * is decided there.
     */
    @Provides
    fun provideShouldShowCashCreditsOnboardingInfo(
        hasUserDismissedCashCreditBannerFlag: HasUserDismissedCashCreditBannerFlag,
        getCustomerBalanceUseCase: GetCustomerBalanceUseCase,
        bannerFeatureFlag: BannerFeatureFlag,
        cashCreditFeatureFlag: CashCreditFeatureFlag,
    ): ShouldShowCashCreditsOnboardingInfo = DefaultShouldShowCashCreditsOnboardingInfo(
        hasUserDismissedCashCreditBannerFlag,
        getCustomerBalanceUseCase,
        bannerFeatureFlag,
        cashCreditFeatureFlag,
    )

    /**
     * Inputs are loyalty enrollment and program, the loyalty experience, the freebies count and
     * the merged program switch; their combination into a BoxStatus happens inside the use case.
     */
    @Provides
    fun provideGetBoxStatusUseCase(
        getEnrollmentUseCase: GetEnrollmentUseCase,
        getProgramUseCase: GetProgramUseCase,
        getLoyaltyExperienceUseCase: GetLoyaltyExperienceUseCase,
        getFreebiesCountUseCase: GetFreebiesCountUseCase,
        isMergedProgramEnabledUseCase: IsMergedProgramEnabledUseCase,
    ) = GetBoxStatusUseCase(
        getEnrollmentUseCase,
        getProgramUseCase,
        getLoyaltyExperienceUseCase,
        getFreebiesCountUseCase,
        isMergedProgramEnabledUseCase,
    )

    @Provides
    fun provideGetCustomerInfoUseCase(
        customerRepository: CustomerRepository,
        countryProvider: CountryProvider,
        getAccountCreditsUseCase: GetAccountCreditsUseCase,
        getBoxStatusUseCase: GetBoxStatusUseCase,
        shouldShowCashCreditsOnboardingInfo: ShouldShowCashCreditsOnboardingInfo,
        shouldShowNotificationIconUseCase: ShouldShowNotificationIconUseCase,
        avatarLettersMapper: AvatarLettersMapper,
    ) = GetCustomerInfoUseCase(
        customerRepository,
        countryProvider,
        getAccountCreditsUseCase,
        getBoxStatusUseCase,
        shouldShowCashCreditsOnboardingInfo,
        shouldShowNotificationIconUseCase,
        avatarLettersMapper,
    )
}
