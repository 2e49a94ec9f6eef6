/*
 * Registers the support entry with the account settings list: only a row provider under SUPPORT,
 * built with navigation and localised strings; no active delegate is bound here.
 */
package com.zendemex.account.settings.support.di

import com.zendemex.account.settings.api.AccountSettingsItemKey
import com.zendemex.account.settings.api.AccountSettingsItemProvider
import com.zendemex.account.settings.api.model.AccountSettingsItem
import com.zendemex.account.settings.support.ui.AccountSettingsSupportItemsProvider
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.RouteCoordinator
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoMap

/**
 * Adds the support rows to the account settings list, shown to everyone.
 */
@Module
@InstallIn(SingletonComponent::class)
object SupportItemsModule {

    /**
     * Unscoped, so every injection of the provider map builds a new
     * AccountSettingsSupportItemsProvider.
     */
    @Provides
    @IntoMap
    @AccountSettingsItemKey(AccountSettingsItem.SUPPORT)
    fun provideItemProvider(routeCoordinator: RouteCoordinator, stringProvider: StringProvider): AccountSettingsItemProvider =
        AccountSettingsSupportItemsProvider(routeCoordinator, stringProvider)
}
