package com.zendemex.features.legacy.ui.flows.main.deeplink.di

import com.zendemex.buildconfig.BrandInfo
import com.zendemex.features.legacy.ui.flows.main.deeplink.MainDeepLinkManager
import com.zendemex.features.legacy.ui.flows.main.deeplink.MainDeeplinkHandler
import com.zendemex.features.legacy.ui.flows.main.deeplink.mappers.DestinationDeepLinkMapper
import com.zendemex.features.legacy.ui.flows.main.deeplink.mappers.HomeTabDeepLinkMapper
import com.zendemex.features.legacy.ui.flows.main.deeplink.mappers.MenuTabDeepLinkMapper
import com.zendemex.features.legacy.ui.flows.main.deeplink.mappers.OpenReactivationDeepLinkMapper
import com.zendemex.features.legacy.ui.flows.main.deeplink.mappers.ProfileTabDeepLinkMapper
import com.zendemex.features.legacy.ui.flows.main.deeplink.mappers.RafTabDeepLinkMapper
import com.zendemex.features.legacy.ui.flows.main.deeplink.mappers.ShopTabDeepLinkMapper
import com.zendemex.localisation.api.stringprovider.StringProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Provides the main screen's deep-link handling: the manager that maps processed links to what
 * the main screen does, and the one handler through which tab screens receive their links.
 */
@Module
@InstallIn(SingletonComponent::class)
object MainDeepLinkModule {

    /** One instance, so the main screen and its tabs hand links over through the same streams. */
    @Provides
    @Singleton
    fun provideMainDeeplinkHandler(): MainDeeplinkHandler = MainDeeplinkHandler()

    @Provides
    fun provideMainDeepLinkManager(stringProvider: StringProvider, brandInfo: BrandInfo): MainDeepLinkManager = MainDeepLinkManager(
        rafTabDeepLinkMapper = RafTabDeepLinkMapper(),
        // The ready-to-eat shell has no deliveries tab (GetHomeNavigationItemsUseCase)
        menuTabDeepLinkMapper = MenuTabDeepLinkMapper(hasDeliveriesTab = !brandInfo.isRTE()),
        homeTabDeepLinkMapper = HomeTabDeepLinkMapper(stringProvider),
        openReactivationDeepLinkMapper = OpenReactivationDeepLinkMapper(),
        profileTabDeepLinkMapper = ProfileTabDeepLinkMapper(stringProvider),
        shopTabDeepLinkMapper = ShopTabDeepLinkMapper(),
        destinationDeepLinkMapper = DestinationDeepLinkMapper(),
    )
}
