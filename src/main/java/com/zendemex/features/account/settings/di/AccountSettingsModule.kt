/*
 * Registers the account settings screen and its items with Hilt. Other modules add entries to the
 * two maps keyed by AccountSettingsItem. This module contributes the LOGOUT entry to both: its
 * item provider, and the delegate that decides whether it is shown.
 */
package com.zendemex.features.account.settings.di

import com.zendemex.account.settings.api.AccountSettingsIsActiveDelegate
import com.zendemex.account.settings.api.AccountSettingsItemKey
import com.zendemex.account.settings.api.AccountSettingsItemProvider
import com.zendemex.account.settings.api.model.AccountSettingsItem
import com.zendemex.auth.api.domain.model.UserSessionState
import com.zendemex.core.account.settings.logout.ui.LogoutItemProvider
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.features.account.settings.navigation.AccountSettingsScreenProvider
import com.zendemex.features.account.settings.ui.mapper.GroupHeaderTextMapper
import com.zendemex.features.account.settings.ui.reactnative.AccountSettingsReactNativeComposableProvider
import com.zendemex.features.account.settings.ui.reactnative.IsAccountSettingsReactNativeEnabled
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.navigation.Screen
import com.zendemex.navigation.provider.FragmentScreenProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoMap
import dagger.multibindings.IntoSet
import dagger.multibindings.Multibinds
import kotlinx.coroutines.flow.flowOf

/**
 * The account settings screen (the main screen's account tab): its screen provider, the maps its
 * features add their items to, and the logout item, shown to signed-in customers.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class AccountSettingsModule {

    /**
     * Multibinds declares the map so it can be injected even when no module adds an entry, in
     * which case it is empty.
     */
    @Multibinds
    abstract fun itemProviders(): Map<AccountSettingsItem, AccountSettingsItemProvider>

    @Multibinds
    abstract fun isActiveDelegates(): Map<AccountSettingsItem, AccountSettingsIsActiveDelegate>

    companion object {
        // The screen provider joins the set of fragment screen providers, and it gets the React
        // Native check built on the injected feature flag provider.
        @Provides
        @IntoSet
        fun provideAccountSettingsScreenProvider(featureFlagProvider: FeatureFlagProvider): FragmentScreenProvider<out Screen> =
            AccountSettingsScreenProvider(IsAccountSettingsReactNativeEnabled(featureFlagProvider))

        // Unscoped, so each injection gets a new provider over the injected route coordinator.
        @Provides
        fun provideReactNativeComposableProvider(routeCoordinator: RouteCoordinator) =
            AccountSettingsReactNativeComposableProvider(routeCoordinator)

        @Provides
        fun provideGroupHeaderTextMapper(stringProvider: StringProvider): GroupHeaderTextMapper =
            GroupHeaderTextMapper(stringProvider)

        // The item and its delegate for one key live in separate maps; Dagger fails the build if
        // two providers claim the same key in the same map.
        @Provides
        @IntoMap
        @AccountSettingsItemKey(AccountSettingsItem.LOGOUT)
        fun provideLogoutItemProvider(stringProvider: StringProvider): AccountSettingsItemProvider =
            LogoutItemProvider(stringProvider)

        // isAuthenticated() is read when the delegate is invoked and emitted as a single value.
        @Provides
        @IntoMap
        @AccountSettingsItemKey(AccountSettingsItem.LOGOUT)
        fun provideLogoutIsActiveDelegate(userSessionState: UserSessionState): AccountSettingsIsActiveDelegate =
            AccountSettingsIsActiveDelegate { flowOf(userSessionState.isAuthenticated()) }
    }
}
