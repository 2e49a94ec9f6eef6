/*
 * Lists the app's navigation entries; each entry gets its own View.generateViewId id, assigned
 * once when the enum initialises.
 */
package com.zendemex.navigation

import android.view.View

enum class NavigationItem {
    EXPLORE,
    SUBSCRIPTION_LIST,
    RAF,
    ACCOUNT_SETTINGS,
    HOME,
    RATE,
    MY_DELIVERIES,
    SHOP_LANDING,
    INBOX_SALES_FORCE,
    DEACTIVATED_DELIVERIES,
    REACTIVATION_HOME,
    LOYALTY_PROGRAM,
    BENEFITS,
    STORE;
    val id: Int = View.generateViewId()
}
