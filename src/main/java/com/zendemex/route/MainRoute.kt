/*
 * Main-screen route where every field has a default, so MainRoute() alone is valid, with no tab
 * data, URI or form.
 */
package com.zendemex.route

import android.net.Uri
import com.zendemex.navigation.Route

data class MainRoute(
    val tabId: NavigationTabId = NavigationTabId.UNKNOWN,
    val data: Map<String, Any>? = null,
    val uri: Uri? = null,
    val showFactorForm: Boolean = false
) : Route {
    /**
     * UNKNOWN is the tabId used when none is given.
     */
    enum class NavigationTabId {
        EXPLORE, HOME, SHOP, PROFILE, MY_MENU, RATE, RAF, INBOX, LOYALTY_PROGRAM, REACTIVATION_HOME, BENEFITS, STORE, MY_DELIVERIES, UNKNOWN
    }
}
