/*
 * Defines the closed set of navigation requests the home screen can raise. HomeNavigator.navigate
 * turns each one into a deep-link activity start, a route change or a fragment transaction, and
 * most cases carry only the ids that target needs.
 */
package com.zendemex.features.legacy.features.home.ui

import androidx.fragment.app.FragmentManager
import com.zendemex.route.screen.SingleDeliveryScreen
import com.zendemex.support.presentation.model.UrlPresentation

sealed class HomeNavigationIntents {
    data class OpenRecentWeek(val subscriptionId: String) : HomeNavigationIntents()

    data class OpenMenuForWeek(
        val weekId: String,
        val subscriptionId: String
    ) : HomeNavigationIntents()

    /**
     * Unlike OpenMenuForWeek, the subscription id comes first here, so building it positionally in
     * the other class's argument order swaps the two ids.
     */
    data class OpenMenuForWeekAndShowStorefront(
        val subscriptionId: String,
        val weekId: String
    ) : HomeNavigationIntents()

    data class OpenMenuForWeekAndShowEarlyCheckInBottomSheet(
        val subscriptionId: String,
        val weekId: String
    ) : HomeNavigationIntents()

    object OpenMenuForWeekAndShowEarlyCheckInTooltip : HomeNavigationIntents()
    data class OpenAddonForEditableWeek(val addOnId: String) : HomeNavigationIntents()
    data class OpenAndScrollToAddonCategory(val weekId: String, val category: String) : HomeNavigationIntents()
    object OpenMarket : HomeNavigationIntents()
    data class OpenSingleWeek(val weekId: String, val subscriptionId: String) : HomeNavigationIntents()
    data class OpenLink(val deepLink: UrlPresentation) : HomeNavigationIntents()
    /**
     * Carries the caller's FragmentManager, which the navigator uses to check for and add the
     * delivery fragment.
     */
    data class OpenSingleDeliveryScreen(
        val route: SingleDeliveryScreen,
        val fragmentManager: FragmentManager
    ) : HomeNavigationIntents()
    object OpenRateDeliveryScreen : HomeNavigationIntents()
}
