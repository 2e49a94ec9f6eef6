/*
 * Maps navigation items to tab id strings. Several items share one id: HOME, REACTIVATION_HOME and
 * RATE all map to "HOME", three items map to "DELIVERIES", and LOYALTY_PROGRAM shares "BENEFITS".
 */
package com.zendemex.features.legacy.ui.flows.main.navigation

import com.zendemex.navigation.NavigationItem
import java.util.EnumMap

object ReactTabIds {
    private val navigationToTabIdMap = EnumMap<NavigationItem, String>(NavigationItem::class.java).apply {
        put(NavigationItem.HOME, "HOME")
        put(NavigationItem.REACTIVATION_HOME, "HOME")
        put(NavigationItem.RATE, "HOME")
        put(NavigationItem.ACCOUNT_SETTINGS, "PROFILE")
        put(NavigationItem.EXPLORE, "EXPLORE")
        put(NavigationItem.MY_DELIVERIES, "DELIVERIES")
        put(NavigationItem.DEACTIVATED_DELIVERIES, "DELIVERIES")
        put(NavigationItem.SUBSCRIPTION_LIST, "DELIVERIES")
        put(NavigationItem.RAF, "RAF")
        put(NavigationItem.INBOX_SALES_FORCE, "NOTIFICATIONS")
        put(NavigationItem.SHOP_LANDING, "SHOP")
        put(NavigationItem.BENEFITS, "BENEFITS")
        put(NavigationItem.STORE, "STORE")
        put(NavigationItem.LOYALTY_PROGRAM, "BENEFITS")
    }

    fun getTabId(navigationItem: NavigationItem): String {
        // Items missing from the map fall back to their enum name in lower case, while every
        // mapped id is upper case.
        return navigationToTabIdMap[navigationItem] ?: navigationItem.name.lowercase()
    }
}
