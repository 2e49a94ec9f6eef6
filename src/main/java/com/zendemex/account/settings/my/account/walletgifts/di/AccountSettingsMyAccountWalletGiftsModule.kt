/*
 * Registers two account settings entries, WALLET and GIFTS_AND_DISCOUNTS, each with a row provider
 * and an active delegate in Dagger's keyed maps. Providers get navigation and localised strings;
 * the delegates decide visibility, the wallet's from sign-in and configuration, the gifts' from
 * sign-in and the customer's subscription.
 */
package com.zendemex.account.settings.my.account.walletgifts.di

import com.zendemex.account.settings.api.AccountSettingsIsActiveDelegate
import com.zendemex.account.settings.api.AccountSettingsItemKey
import com.zendemex.account.settings.api.AccountSettingsItemProvider
import com.zendemex.account.settings.api.model.AccountSettingsItem
import com.zendemex.account.settings.my.account.walletgifts.ui.gifts.AccountSettingsMyAccountGiftsItemProvider
import com.zendemex.account.settings.my.account.walletgifts.ui.gifts.IsMyAccountGiftsItemActiveDelegate
import com.zendemex.account.settings.my.account.walletgifts.ui.wallet.AccountSettingsMyAccountWalletItemProvider
import com.zendemex.account.settings.my.account.walletgifts.ui.wallet.IsMyAccountWalletItemActiveDelegate
import com.zendemex.auth.api.domain.model.UserSessionState
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.domain.reactivation.IsSubscriptionCancelled
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import com.zendemex.subscription.api.usecase.IsFactorProgramsSubscription
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoMap

/**
 * Adds the wallet and the gifts and discounts items to the account settings list.
 */
@Module
@InstallIn(SingletonComponent::class)
object AccountSettingsMyAccountWalletGiftsModule {

    /**
     * Bound into the provider map under GIFTS_AND_DISCOUNTS; a second provider under the same key
     * would fail the Dagger build.
     */
    @Provides
    @IntoMap
    @AccountSettingsItemKey(AccountSettingsItem.GIFTS_AND_DISCOUNTS)
    fun provideGiftsItemProvider(routeCoordinator: RouteCoordinator, stringProvider: StringProvider): AccountSettingsItemProvider =
        AccountSettingsMyAccountGiftsItemProvider(routeCoordinator, stringProvider)

    /**
     * The gifts delegate gets the session, the subscription repository and two subscription
     * checks; how it combines them is decided inside IsMyAccountGiftsItemActiveDelegate.
     */
    @Provides
    @IntoMap
    @AccountSettingsItemKey(AccountSettingsItem.GIFTS_AND_DISCOUNTS)
    fun provideGiftsIsActiveDelegate(
        userSessionState: UserSessionState,
        customerSubscriptionRepository: CustomerSubscriptionRepository,
        isFactorProgramsSubscription: IsFactorProgramsSubscription,
        isSubscriptionCancelled: IsSubscriptionCancelled,
    ): AccountSettingsIsActiveDelegate =
        IsMyAccountGiftsItemActiveDelegate(userSessionState, customerSubscriptionRepository, isFactorProgramsSubscription, isSubscriptionCancelled)

    /**
     * The wallet and gifts providers take the same RouteCoordinator and StringProvider, each
     * building its own instance.
     */
    @Provides
    @IntoMap
    @AccountSettingsItemKey(AccountSettingsItem.WALLET)
    fun provideWalletItemProvider(routeCoordinator: RouteCoordinator, stringProvider: StringProvider): AccountSettingsItemProvider =
        AccountSettingsMyAccountWalletItemProvider(routeCoordinator, stringProvider)

    /**
     * The wallet shows only to a signed-in customer whose configuration has a standaloneWallet
     * feature with enabled true; a missing standaloneWallet entry counts as off. Each collection
     * reads the configuration again.
     */
    @Provides
    @IntoMap
    @AccountSettingsItemKey(AccountSettingsItem.WALLET)
    fun provideWalletIsActiveDelegate(
        userSessionState: UserSessionState,
        configurationRepository: ConfigurationRepository,
    ): AccountSettingsIsActiveDelegate = IsMyAccountWalletItemActiveDelegate(userSessionState, configurationRepository)
}
