/*
 * Copies the reactivation link's subscription id, entry point and query parameters into a
 * ReactivationWebViewRoute, with the menu tab selected beneath it.
 */
package com.zendemex.features.legacy.ui.flows.main.deeplink.mappers

import com.zendemex.features.legacy.ui.flows.main.deeplink.models.DeepLinkData
import com.zendemex.features.legacy.ui.flows.main.deeplink.models.ProcessedDeepLink
import com.zendemex.route.MainRoute
import com.zendemex.route.ReactivationWebViewRoute

/**
 * Reactivation links: the reactivation web page of the inactive subscription, over the menu tab.
 */
class OpenReactivationDeepLinkMapper {

    /**
     * Reactivation has a single subtype, so the when has one branch, and a new subtype must be
     * added here before the code compiles.
     */
    fun map(deepLink: ProcessedDeepLink.Reactivation): DeepLinkData = when (deepLink) {
        is ProcessedDeepLink.Reactivation.OpenWebView -> DeepLinkData.NavigateToRoute(
            MainRoute.NavigationTabId.MY_MENU,
            ReactivationWebViewRoute(
                subscriptionId = deepLink.subscriptionId,
                screenEntryPoint = deepLink.screenEntryPoint,
                queryParams = deepLink.queryParameters,
            ),
        )
    }
}
