/*
 * Turns each processed home-tab link into the DeepLinkData the main screen acts on, and looks up
 * the getting started title from the string provider at the time of mapping.
 */
package com.zendemex.features.legacy.ui.flows.main.deeplink.mappers

import com.zendemex.features.legacy.ui.flows.main.deeplink.models.DeepLinkData
import com.zendemex.features.legacy.ui.flows.main.deeplink.models.GettingStartedWebView
import com.zendemex.features.legacy.ui.flows.main.deeplink.models.LoyaltyChallenge
import com.zendemex.features.legacy.ui.flows.main.deeplink.models.ProcessedDeepLink
import com.zendemex.features.legacy.ui.flows.main.navigation.model.NavigationBottomSheetItem
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.route.LoyaltyProgramEnrollmentsClosedRoute
import com.zendemex.route.MainRoute

/**
 * Home-tab links: the getting started page, the delivery check-in sheet and the loyalty screens.
 */
class HomeTabDeepLinkMapper(private val stringProvider: StringProvider) {

    /**
     * with(HOME) makes this the home tab id, so every branch selects the home tab except the open
     * loyalty program, which selects the loyalty program tab.
     */
    fun map(deepLink: ProcessedDeepLink.HomeTab): DeepLinkData = with(MainRoute.NavigationTabId.HOME) {
        // The when is exhaustive over the sealed HomeTab, so a new subtype fails to compile until
        // it is mapped here.
        when (deepLink) {
            is ProcessedDeepLink.HomeTab.None -> DeepLinkData.NoTransaction(this)
            is ProcessedDeepLink.HomeTab.OpenGettingStartedWebView -> DeepLinkData.StartActivity(
                this,
                GettingStartedWebView(deepLink.url, stringProvider.getString(GETTING_STARTED_TITLE_KEY)),
            )
            is ProcessedDeepLink.HomeTab.OpenDeliveryCheckInSupportedWeeks -> DeepLinkData.OpenBottomSheet(
                this,
                NavigationBottomSheetItem.HomeDeliveryCheckIn,
            )
            is ProcessedDeepLink.HomeTab.OpenLoyaltyScreen.LoyaltyChallenge -> DeepLinkData.StartActivity(this, LoyaltyChallenge)
            // An open program has its own tab; a closed one is only reachable as a screen.
            is ProcessedDeepLink.HomeTab.OpenLoyaltyScreen.LoyaltyProgram ->
                DeepLinkData.NoTransaction(MainRoute.NavigationTabId.LOYALTY_PROGRAM)
            is ProcessedDeepLink.HomeTab.OpenLoyaltyScreen.LoyaltyProgramClosed -> DeepLinkData.NavigateToRoute(this, LoyaltyProgramEnrollmentsClosedRoute)
        }
    }

    private companion object {
        /**
         * A string key, looked up each time a getting started link is mapped.
         */
        const val GETTING_STARTED_TITLE_KEY = "getting_started_title"
    }
}
