/*
 * Registers the gift cards entry under the GIFT_CARDS key of the account settings maps: one
 * binding for its item provider and one for the delegate that decides whether it shows. It also
 * supplies the use case that GiftCardsViewModel calls to build the page URL.
 */
package com.zendemex.core.account.settings.giftcards.di

import com.zendemex.account.settings.api.AccountSettingsIsActiveDelegate
import com.zendemex.account.settings.api.AccountSettingsItemKey
import com.zendemex.account.settings.api.AccountSettingsItemProvider
import com.zendemex.account.settings.api.model.AccountSettingsItem
import com.zendemex.core.account.settings.giftcards.domain.GetGiftCardsUrlUseCase
import com.zendemex.core.account.settings.giftcards.ui.GiftCardsItemProvider
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.support.weburl.UrlGenerator
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoMap
import kotlinx.coroutines.flow.flow

/**
 * Adds the gift cards item (the country's gift cards web page) to the account settings list, shown
 * where the country's configuration has such a page.
 */
@Module
@InstallIn(SingletonComponent::class)
object GiftCardsItemModule {

    /**
     * Uses the same key as the delegate below, so both map entries belong to the one gift cards
     * item.
     */
    @Provides
    @IntoMap
    @AccountSettingsItemKey(AccountSettingsItem.GIFT_CARDS)
    fun provideItemProvider(routeCoordinator: RouteCoordinator, stringProvider: StringProvider): AccountSettingsItemProvider =
        GiftCardsItemProvider(routeCoordinator, stringProvider)

    /**
     * Visibility rests only on the configured link: null or "" hides the item, and any other
     * string shows it, even a blank one such as " ".
     */
    @Provides
    @IntoMap
    @AccountSettingsItemKey(AccountSettingsItem.GIFT_CARDS)
    fun provideIsActiveDelegate(configurationRepository: ConfigurationRepository): AccountSettingsIsActiveDelegate =
        AccountSettingsIsActiveDelegate {
            // Each collection reads the configuration afresh and emits exactly one value.
            flow { emit(!configurationRepository.getConfiguration().website.links.giftCards.isNullOrEmpty()) }
        }

    /**
     * Unscoped, so every injection builds a new use case from the configuration repository and URL
     * generator.
     */
    @Provides
    fun provideGetGiftCardsUrlUseCase(configurationRepository: ConfigurationRepository, urlGenerator: UrlGenerator) =
        GetGiftCardsUrlUseCase(configurationRepository, urlGenerator)
}
