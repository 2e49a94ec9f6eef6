/*
 * Contributes the app settings entries to two Dagger maps keyed by AccountSettingsItem: one holds
 * item providers and the other holds delegates that decide whether an item is active. APP_SETTINGS
 * gets only a provider here, while COUNTRY_SELECTION and LANGUAGE_SELECTION each get both under
 * the same key, so a provider and its delegate can be found by one key. The app settings and
 * country entries are built here from their dependencies, while the language entries are injected
 * instances passed on under the interface types.
 */
package com.zendemex.core.account.settings.appsettings.di

import com.zendemex.account.settings.api.AccountSettingsIsActiveDelegate
import com.zendemex.account.settings.api.AccountSettingsItemKey
import com.zendemex.account.settings.api.AccountSettingsItemProvider
import com.zendemex.account.settings.api.model.AccountSettingsItem
import com.zendemex.auth.api.domain.model.UserSessionState
import com.zendemex.core.account.settings.appsettings.ui.appsetings.AppSettingsItemProvider
import com.zendemex.core.account.settings.appsettings.ui.countryselection.CountrySelectionItemIsActiveDelegate
import com.zendemex.core.account.settings.appsettings.ui.countryselection.CountrySelectionItemProvider
import com.zendemex.core.account.settings.appsettings.ui.languageselection.LanguageSelectionItemProvider
import com.zendemex.core.account.settings.appsettings.ui.languageselection.IsLanguageSelectionItemActiveDelegate
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.usercentrics.api.UsercentricsConsentCollector
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoMap

/**
 * Adds the app settings items to the account settings list: data tracking and app info (always),
 * country selection (guests only) and language selection (countries with more than one language).
 */
@Module
@InstallIn(SingletonComponent::class)
object AppSettingsItemsModule {

    /**
     * These bindings are unscoped, so each time the map is injected, new providers are built.
     */
    @Provides
    @IntoMap
    @AccountSettingsItemKey(AccountSettingsItem.APP_SETTINGS)
    fun provideAppSettingsItemProvider(
        routeCoordinator: RouteCoordinator,
        stringProvider: StringProvider,
        usercentricsConsentCollector: UsercentricsConsentCollector,
    ): AccountSettingsItemProvider = AppSettingsItemProvider(routeCoordinator, stringProvider, usercentricsConsentCollector)

    @Provides
    @IntoMap
    @AccountSettingsItemKey(AccountSettingsItem.COUNTRY_SELECTION)
    fun provideCountrySelectionItemProvider(
        routeCoordinator: RouteCoordinator,
        stringProvider: StringProvider,
    ): AccountSettingsItemProvider = CountrySelectionItemProvider(routeCoordinator, stringProvider)

    /**
     * This key must differ from every other delegate's key, because Dagger rejects duplicate keys
     * within one map; it may repeat a provider's key, since the providers form another map.
     */
    @Provides
    @IntoMap
    @AccountSettingsItemKey(AccountSettingsItem.COUNTRY_SELECTION)
    fun provideCountrySelectionIsActiveDelegate(userSessionState: UserSessionState): AccountSettingsIsActiveDelegate =
        CountrySelectionItemIsActiveDelegate(userSessionState)

    /**
     * Dagger supplies this provider, and this method only files it under the interface type in the
     * map.
     */
    @Provides
    @IntoMap
    @AccountSettingsItemKey(AccountSettingsItem.LANGUAGE_SELECTION)
    fun provideLanguageSelectionItemProvider(provider: LanguageSelectionItemProvider): AccountSettingsItemProvider = provider

    @Provides
    @IntoMap
    @AccountSettingsItemKey(AccountSettingsItem.LANGUAGE_SELECTION)
    fun provideLanguageSelectionIsActiveDelegate(delegate: IsLanguageSelectionItemActiveDelegate): AccountSettingsIsActiveDelegate =
        delegate
}
