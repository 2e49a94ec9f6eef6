/*
 * Resolves the two checkout success aliases using the environment's checkoutSuccess link. When the
 * link is set, the intent opens WebBrowserRoute on it as a host-less URL titled by the
 * "checkout.success.title" key with the screen name "Checkout Success", over the home tab. When it
 * is null, resolution falls back to a main intent carrying the link's URI.
 */
package com.zendemex.features.legacy.features.deeplink.domain.path

import android.net.Uri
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

/**
 * Checkout success links: open the configured checkout success page in the in-app browser over the home tab; invalid while the configuration has no such link.
 */
internal class CheckoutPath(
    private val deeplinkIntentFactory: DeeplinkIntentFactory,
) : BasePath<DeepLinkResult>(
    "checkout/success",
    "checkout-success",
) {

    override fun resolve(uri: DeepLinkUri, params: Map<String, String>, env: Environment): DeepLinkResult {
        // A null link returns at once; the DeepLinkUri is turned back into an android Uri through
        // its string for the main intent.
        val link = env.configurations.website.links.checkoutSuccess
            ?: return DeepLinkResult(deeplinkIntentFactory.createMainIntent(uri = Uri.parse(uri.toString())), isValid = false)
        // Unlike the form path, the current tab is home, not shop.
        val intent = deeplinkIntentFactory.createDeepLinkIntent(
            deepLinkTarget = DeepLinkTarget.Screen(
                route = WebBrowserRoute(url = BrowserUrl.HostLess(link), title = Title.Localised("checkout.success.title"), screenName = "Checkout Success"),
                currentTabId = MainRoute.NavigationTabId.HOME,
            ),
            source = uri.toString(),
        )
        // Valid only when a configured success link was found above.
        return DeepLinkResult(intent, isValid = true)
    }
}
