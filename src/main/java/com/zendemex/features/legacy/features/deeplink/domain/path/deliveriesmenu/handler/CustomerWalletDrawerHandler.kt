/*
 * Turns a deep link whose "f" query parameter equals "wallet" into an intent that opens the
 * customer wallet drawer. shouldHandle only tests that parameter, and getDeepLinkResult does not
 * recheck it. On every call, getDeepLinkResult reads the weekly-navigation experiment flag to pick
 * which action and tab the intent targets.
 */
package com.zendemex.features.legacy.features.deeplink.domain.path.deliveriesmenu.handler

import com.zendemex.deeplink.DeeplinkIntentFactory
import com.zendemex.deeplink.domain.model.DeepLinkResult
import com.zendemex.deeplink.parser.DeepLinkUri
import com.zendemex.route.MainRoute
import com.zendemex.route.deeplink.model.DeepLinkTarget
import com.zendemex.route.deeplink.model.action.FirstEditableWeekAction
import com.zendemex.route.deeplink.model.action.OpenNextEditableWeekCustomerWalletDrawer
import com.zendemex.weekly.nav.bar.api.IsWeeklyNavigationExperimentEnabled

class CustomerWalletDrawerHandler(
    private val deeplinkIntentFactory: DeeplinkIntentFactory,
    private val isWeeklyNavigationExperimentEnabled: IsWeeklyNavigationExperimentEnabled
) {

    private fun DeepLinkUri.isCustomerWalletDrawer() = queryParameter("f") == "wallet"

    fun shouldHandle(uri: DeepLinkUri): Boolean = uri.isCustomerWalletDrawer()

    /**
     * The args parameter is unused. With the experiment on, the drawer opens through a
     * first-editable-week action on the HOME tab; otherwise it opens through the
     * next-editable-week action on MY_MENU. The full URI string is passed both into the action and
     * as the intent source.
     */
    fun getDeepLinkResult(uri: DeepLinkUri, args: Unit): DeepLinkResult {
        val action = if (isWeeklyNavigationExperimentEnabled()) {
            DeepLinkTarget.Action(
                action = FirstEditableWeekAction.OpenWalletDrawer(uri.toString()),
                tabId = MainRoute.NavigationTabId.HOME
            )
        } else {
            DeepLinkTarget.Action(
                action = OpenNextEditableWeekCustomerWalletDrawer(uri.toString()),
                tabId = MainRoute.NavigationTabId.MY_MENU
            )
        }

        return DeepLinkResult(deeplinkIntentFactory.createDeepLinkIntent(action, uri.toString()), true)
    }
}
