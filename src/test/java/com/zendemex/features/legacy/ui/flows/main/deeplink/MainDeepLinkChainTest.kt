/*
 * Unit tests cover the main screen's deep links in two stages. A processor chain turns a DeepLink
 * into a ProcessedDeepLink. MainDeepLinkManager then maps the processed link to a DeepLinkData
 * naming a tab and how to reach it. The processors return RxJava results read with blockingGet, so
 * the tests run synchronously.
 */
package com.zendemex.features.legacy.ui.flows.main.deeplink

import com.zendemex.features.legacy.ui.flows.main.deeplink.mappers.DestinationDeepLinkMapper
import com.zendemex.features.legacy.ui.flows.main.deeplink.mappers.HomeTabDeepLinkMapper
import com.zendemex.features.legacy.ui.flows.main.deeplink.mappers.MenuTabDeepLinkMapper
import com.zendemex.features.legacy.ui.flows.main.deeplink.mappers.OpenReactivationDeepLinkMapper
import com.zendemex.features.legacy.ui.flows.main.deeplink.mappers.ProfileTabDeepLinkMapper
import com.zendemex.features.legacy.ui.flows.main.deeplink.mappers.RafTabDeepLinkMapper
import com.zendemex.features.legacy.ui.flows.main.deeplink.mappers.ShopTabDeepLinkMapper
import com.zendemex.features.legacy.ui.flows.main.deeplink.models.DeepLinkData
import com.zendemex.features.legacy.ui.flows.main.deeplink.models.ProcessedDeepLink
import com.zendemex.features.legacy.ui.flows.main.deeplink.models.ShopScreen
import com.zendemex.features.legacy.ui.flows.main.deeplink.processor.RafDeepLinksProcessor
import com.zendemex.features.legacy.ui.flows.main.deeplink.processor.ShopDeepLinksProcessor
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.NavigationItem
import com.zendemex.route.MainRoute
import com.zendemex.route.deeplink.model.DeepLink
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The processor chain passes a link on until one handles it, and the main screen's manager sends
 * each processed link to its tab.
 */
class MainDeepLinkChainTest {

    /**
     * Shop processor first, then RAF through setNext; a link neither handles comes out of the
     * chain as ProcessedDeepLink.None, as the profile link shows.
     */
    private val chain = ShopDeepLinksProcessor().apply { setNext(RafDeepLinksProcessor()) }

    private val stringProvider: StringProvider = StringProvider.Default

    /**
     * Built with one mapper per tab kind; the two that need strings get StringProvider.Default.
     */
    private val manager = MainDeepLinkManager(
        RafTabDeepLinkMapper(),
        MenuTabDeepLinkMapper(),
        HomeTabDeepLinkMapper(stringProvider),
        OpenReactivationDeepLinkMapper(),
        ProfileTabDeepLinkMapper(stringProvider),
        ShopTabDeepLinkMapper(),
        DestinationDeepLinkMapper(),
    )

    @Test
    fun `a link passes down the chain to the processor that handles it`() {
        val freebies = DeepLink.RafTab.OpenFreebies(mapOf("c" to "FREE1"))
        // The freebies link passes the shop processor and is handled by the RAF one, keeping its
        // parameter map.
        assertEquals(ProcessedDeepLink.RafTab.OpenFreebies(mapOf("c" to "FREE1")), chain.handle(freebies).blockingGet())
        assertEquals(ProcessedDeepLink.ShopTab.OpenShop("box-1"), chain.handle(DeepLink.ShopTab.OpenShop("box-1")).blockingGet())
        assertEquals(ProcessedDeepLink.None, chain.handle(DeepLink.ProfileTab.OpenProfile).blockingGet())
    }

    @Test
    fun `processed links go to their tab, no link to the subscriptions or the shop`() {
        assertEquals(
            DeepLinkData.NavigateToFragment(MainRoute.NavigationTabId.RAF, ProcessedDeepLink.RafTab.OpenFreebies(emptyMap()), NavigationItem.RAF),
            manager.mapProcessedDeepLink(ProcessedDeepLink.RafTab.OpenFreebies(emptyMap())),
        )
        // hasOneOrMoreActiveSubscripiton is mutable state on the manager that decides where None
        // goes. With an active subscription it stays on MY_MENU with no transaction; without one
        // it starts the shop screen's activity. The manager keeps the last value set, so each
        // mapping sets it first.
        manager.hasOneOrMoreActiveSubscripiton = true
        assertEquals(DeepLinkData.NoTransaction(MainRoute.NavigationTabId.MY_MENU), manager.mapProcessedDeepLink(ProcessedDeepLink.None))
        manager.hasOneOrMoreActiveSubscripiton = false
        assertEquals(DeepLinkData.StartActivity(MainRoute.NavigationTabId.SHOP, ShopScreen), manager.mapProcessedDeepLink(ProcessedDeepLink.None))
    }
}
