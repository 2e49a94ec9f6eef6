package com.zendemex.features.legacy.ui.flows.main.deeplink.models

import com.zendemex.features.legacy.ui.flows.main.navigation.model.NavigationBottomSheetItem
import com.zendemex.navigation.NavigationItem
import com.zendemex.navigation.Route
import com.zendemex.route.MainRoute

/**
 * What the main screen does for a processed deep link: it always selects [navigationTabId], then
 * does what the subtype says.
 */
sealed class DeepLinkData(open val navigationTabId: MainRoute.NavigationTabId) {

    /** Only selects the tab. */
    data class NoTransaction(override val navigationTabId: MainRoute.NavigationTabId) : DeepLinkData(navigationTabId)

    /** Opens [destination], a screen of its own. */
    data class StartActivity(
        override val navigationTabId: MainRoute.NavigationTabId,
        val destination: DeepLinkActivityDestination,
    ) : DeepLinkData(navigationTabId)

    /** Opens [navigationBottomSheetItem] over the tab. */
    data class OpenBottomSheet(
        override val navigationTabId: MainRoute.NavigationTabId,
        val navigationBottomSheetItem: NavigationBottomSheetItem,
    ) : DeepLinkData(navigationTabId)

    /** Hands [processedDeepLink] to the tab's screen [navigationItem]. */
    data class NavigateToFragment(
        override val navigationTabId: MainRoute.NavigationTabId,
        val processedDeepLink: ProcessedDeepLink,
        val navigationItem: NavigationItem,
    ) : DeepLinkData(navigationTabId)

    /** Opens [route] over the tab. */
    data class NavigateToRoute(
        override val navigationTabId: MainRoute.NavigationTabId,
        val route: Route,
    ) : DeepLinkData(navigationTabId)
}
