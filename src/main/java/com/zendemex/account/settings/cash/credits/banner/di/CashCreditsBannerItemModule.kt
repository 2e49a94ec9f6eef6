/*
 * Registers the cash credits banner with the account settings list through Dagger map
 * multibindings under CASH_CREDITS_BANNER. The provider takes no dependencies, the active delegate
 * checks sign-in and a feature flag, and the module also supplies the persisted dismissal flag
 * that the banner's view model reads.
 */
package com.zendemex.account.settings.cash.credits.banner.di

import com.zendemex.account.settings.api.AccountSettingsIsActiveDelegate
import com.zendemex.account.settings.api.AccountSettingsItemKey
import com.zendemex.account.settings.api.AccountSettingsItemProvider
import com.zendemex.account.settings.api.model.AccountSettingsItem
import com.zendemex.account.settings.cash.credits.banner.flag.HasUserDismissedCashCreditBannerFlag
import com.zendemex.account.settings.cash.credits.banner.ui.CashCreditsBannerItemProvider
import com.zendemex.auth.api.domain.model.UserSessionState
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.flag.FlagsRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoMap
import kotlinx.coroutines.flow.flow

/**
 * Adds the cash credits banner to the top of the account settings list for signed-in customers of
 * countries with cash credits ("topup_in_payments"); the banner itself hides without a balance.
 */
@Module
@InstallIn(SingletonComponent::class)
object CashCreditsBannerItemModule {

    @Provides
    @IntoMap
    @AccountSettingsItemKey(AccountSettingsItem.CASH_CREDITS_BANNER)
    fun provideItemProvider(): AccountSettingsItemProvider = CashCreditsBannerItemProvider()

    @Provides
    @IntoMap
    @AccountSettingsItemKey(AccountSettingsItem.CASH_CREDITS_BANNER)
    fun provideIsActiveDelegate(
        userSessionState: UserSessionState,
        featureFlagProvider: FeatureFlagProvider,
    ): AccountSettingsIsActiveDelegate = AccountSettingsIsActiveDelegate {
        // Each collection runs the check anew and emits one value; && stops at a signed-out
        // session, so the feature flag is read only for signed-in users.
        flow { emit(userSessionState.isAuthenticated() && featureFlagProvider.isEnabled("topup_in_payments")) }
    }

    /**
     * Unscoped: every injection builds a new flag object over the injected FlagsRepository.
     */
    @Provides
    fun provideHasUserDismissedCashCreditBannerFlag(flagsRepository: FlagsRepository) =
        HasUserDismissedCashCreditBannerFlag(flagsRepository)
}
