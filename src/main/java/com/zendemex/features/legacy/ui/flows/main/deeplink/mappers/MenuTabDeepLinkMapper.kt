package com.zendemex.features.legacy.ui.flows.main.deeplink.mappers

import com.zendemex.features.legacy.ui.flows.main.deeplink.models.DeepLinkData
import com.zendemex.features.legacy.ui.flows.main.deeplink.models.MyDeliveriesInNextEditableWeek
import com.zendemex.features.legacy.ui.flows.main.deeplink.models.ProcessedDeepLink
import com.zendemex.features.legacy.ui.flows.main.deeplink.models.Subscription
import com.zendemex.navigation.NavigationItem
import com.zendemex.route.BrowseByCategoriesRoute
import com.zendemex.route.MainRoute
import com.zendemex.route.deeplink.DeepLinkInternalRoute
import com.zendemex.route.deeplink.model.DeepLinkTarget
import com.zendemex.route.deeplink.model.action.WeekAction

/**
 * Every result is tagged with the MY_MENU tab id, so the menu tab is selected whatever follows. Without a
 * deliveries tab ([hasDeliveriesTab] false: the ready-to-eat shell) a week's overview opens on the home, which shows
 * the week's single delivery screen by its id, of the link's subscription.
 */
class MenuTabDeepLinkMapper(private val hasDeliveriesTab: Boolean = true) {

    /**
     * `this` inside the branches is MainRoute.NavigationTabId.MY_MENU, passed as the tab of each
     * DeepLinkData.
     */
    fun map(deepLink: ProcessedDeepLink.MenuTab): DeepLinkData = with(MainRoute.NavigationTabId.MY_MENU) {
        // Only subscription and next-editable-week links start an activity, and the storefront link
        // opens the storefront of its week over the tab shown. Most links navigate to the
        // MY_DELIVERIES fragment and carry the original deep link for it to interpret.
        // OpenSubscriptionsList only switches tabs. The `when` is exhaustive, so new MenuTab types
        // need a branch.
        when (deepLink) {
            is ProcessedDeepLink.MenuTab.OpenNextEditableWeek -> DeepLinkData.StartActivity(
                this,
                MyDeliveriesInNextEditableWeek(deepLink.subscriptionId)
            )
            is ProcessedDeepLink.MenuTab.OpenSubscription -> DeepLinkData.StartActivity(this, Subscription(deepLink.subscriptionId))
            is ProcessedDeepLink.MenuTab.OpenSubscriptionWeekOverview -> if (hasDeliveriesTab) {
                DeepLinkData.NavigateToFragment(this, deepLink, NavigationItem.MY_DELIVERIES)
            } else {
                val home = MainRoute.NavigationTabId.HOME
                DeepLinkData.NavigateToRoute(home, DeepLinkInternalRoute(DeepLinkTarget.Action(WeekAction.OpenWeekById(deepLink.weekId, deepLink.subscriptionId), home)))
            }
            is ProcessedDeepLink.MenuTab.OpenHomeNextEditableWeek,
            is ProcessedDeepLink.MenuTab.OpenHomeNextEditableWeekRecipeHandle,
            is ProcessedDeepLink.MenuTab.OpenMegaAddonsForEditableWeek,
            is ProcessedDeepLink.MenuTab.OpenNextEditableWeekAndScrollToMegaAddonsTiles,
            is ProcessedDeepLink.MenuTab.OpenWeekAndScrollToAddonCategory,
            is ProcessedDeepLink.MenuTab.OpenWeekAndOpenAddonStore,
            is ProcessedDeepLink.MenuTab.OpenEditableWeekAndOpenAddonStore,
            is ProcessedDeepLink.MenuTab.OpenEditableWeekAndOpenAddonStoreFocusOnItem,
            is ProcessedDeepLink.MenuTab.OpenWeekInformedAndOpenAddonStoreFocusOnItem,
            is ProcessedDeepLink.MenuTab.OpenEarlyCheckInWeek,
            is ProcessedDeepLink.MenuTab.OpenHomeNextEditableWeekEditPlanTapTarget,
            is ProcessedDeepLink.MenuTab.OpenNextEditableWeekCustomerWalletDrawer,
            is ProcessedDeepLink.MenuTab.OpenHomeNextEditableWeekEarlyCheckInTapTarget -> DeepLinkData.NavigateToFragment(
                this,
                deepLink,
                NavigationItem.MY_DELIVERIES
            )
            is ProcessedDeepLink.MenuTab.OpenWeekAndOpenStoreFront -> DeepLinkData.NavigateToRoute(
                this,
                BrowseByCategoriesRoute.Root(weekId = deepLink.weekId, subscriptionId = deepLink.subscriptionId)
            )
            is ProcessedDeepLink.MenuTab.OpenSubscriptionsList -> DeepLinkData.NoTransaction(this)
        }
    }
}
