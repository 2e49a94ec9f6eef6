package com.zendemex.core.stickybutton.domain.model

import com.zendemex.route.ReactivationWebViewRoute.ScreenEntryPoint

/**
 * The main screen's tabs as the sticky reactivation button knows them (one per
 * com.zendemex.navigation.NavigationItem, by name), each with the entry point the reactivation web
 * page is opened from there.
 */
enum class NavigationItem(val webReactivationEntryPoint: ScreenEntryPoint) {
    EXPLORE(ScreenEntryPoint.HOME),
    SUBSCRIPTION_LIST(ScreenEntryPoint.HOME),
    RAF(ScreenEntryPoint.HOME),
    ACCOUNT_SETTINGS(ScreenEntryPoint.SETTINGS),
    HOME(ScreenEntryPoint.HOME),
    RATE(ScreenEntryPoint.HOME),
    MY_DELIVERIES(ScreenEntryPoint.HOME),
    SHOP_LANDING(ScreenEntryPoint.HOME),
    INBOX_SALES_FORCE(ScreenEntryPoint.NOTIFICATIONS),
    DEACTIVATED_DELIVERIES(ScreenEntryPoint.REACTIVATION_MY_MENU),
    REACTIVATION_HOME(ScreenEntryPoint.REACTIVATION_HOME),
    LOYALTY_PROGRAM(ScreenEntryPoint.HOME),
    BENEFITS(ScreenEntryPoint.HOME),
    STORE(ScreenEntryPoint.HOME),
}
