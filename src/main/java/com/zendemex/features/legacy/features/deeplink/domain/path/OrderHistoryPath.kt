/*
 * Resolves order-history deep links to an in-app web browser screen on the profile tab, using the
 * order history URL from the environment's website configuration. When that URL is null, it logs
 * an error and targets an unknown bottom tab instead.
 */
package com.zendemex.features.legacy.features.deeplink.domain.path

import android.content.Intent
import com.zendemex.deeplink.DeeplinkIntentFactory
import com.zendemex.deeplink.domain.model.DeepLinkResult
import com.zendemex.deeplink.domain.model.Environment
import com.zendemex.deeplink.parser.DeepLinkUri
import com.zendemex.deeplink.path.BasePath
import com.zendemex.route.BrowserUrl
import com.zendemex.route.MainRoute
import com.zendemex.route.Title
import com.zendemex.route.WebBrowserRoute
import com.zendemex.route.deeplink.model.DeepLinkTarget
import timber.log.Timber

/**
 * All three patterns lead to the same target; which one matched does not affect the result.
 */
class OrderHistoryPath(
    private val deeplinkIntentFactory: DeeplinkIntentFactory,
) : BasePath<DeepLinkResult>(
    "account-settings/order-history",
    "pay",
    "settings/orders",
) {
    override fun resolve(uri: DeepLinkUri, params: Map<String, String>, env: Environment): DeepLinkResult {
        val intent: Intent = deeplinkIntentFactory.createDeepLinkIntent(
            deepLinkTarget = getDeepLinkTarget(env.configurations.website.links.orderHistory),
            source = uri.toString(),
        )
        return DeepLinkResult(intent, true)
    }

    private fun getDeepLinkTarget(orderHistoryLink: String?): DeepLinkTarget {
        // A null link yields a BottomTab target with the UNKNOWN tab id instead of throwing, so
        // the deep link still produces an intent.
        if (orderHistoryLink == null) {
            Timber.e("Order history deeplink is not processed. The configuration link is null")
            return DeepLinkTarget.BottomTab(tabId = MainRoute.NavigationTabId.UNKNOWN)
        }

        // The configured link is wrapped as a host-less browser URL, and its title is the
        // localisation key, not literal text.
        return DeepLinkTarget.Screen(
            route = WebBrowserRoute(
                url = BrowserUrl.HostLess(orderHistoryLink),
                title = Title.Localised("accountSettings.orderHistory"),
                screenName = "Order History",
            ),
            currentTabId = MainRoute.NavigationTabId.PROFILE,
        )
    }

    companion object
}
