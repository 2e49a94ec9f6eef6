package com.zendemex.account.settings.my.account.rewards.di

import com.zendemex.account.settings.api.AccountSettingsItemKey
import com.zendemex.account.settings.api.AccountSettingsItemProvider
import com.zendemex.account.settings.api.model.AccountSettingsItem
import com.zendemex.account.settings.my.account.rewards.ui.AccountSettingsMyAccountRewardsItemProvider
import com.zendemex.navigation.RouteCoordinator
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoMap

/**
 * Adds the rewards item to the account settings list; it shows itself only for a customer in a loyalty challenge.
 */
@Module
@InstallIn(SingletonComponent::class)
object AccountSettingsMyAccountRewardsModule {

    @Provides
    @IntoMap
    @AccountSettingsItemKey(AccountSettingsItem.REWARDS)
    fun provideRewardsItemProvider(routeCoordinator: RouteCoordinator): AccountSettingsItemProvider =
        AccountSettingsMyAccountRewardsItemProvider(routeCoordinator)
}
