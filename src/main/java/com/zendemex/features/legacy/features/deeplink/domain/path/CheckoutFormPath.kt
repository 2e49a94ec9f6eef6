/*
 * Resolves the three checkout form aliases using the environment's checkoutFormAddress. When the
 * address is set, the intent opens WebBrowserRoute on it as a host-less URL with the localised
 * "checkout.title" and the screen name "Checkout Form", over the shop tab. When it is null, the
 * result wraps a plain main intent carrying the link's URI.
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
 * Checkout form links: open the configured web checkout form in the in-app browser over the shop tab; invalid while the configuration has no checkout form link.
 */
internal class CheckoutFormPath(
    private val deeplinkIntentFactory: DeeplinkIntentFactory,
) : BasePath<DeepLinkResult>(
    "checkout",
    "checkout/form",
    "checkout-form",
) {

    override fun resolve(uri: DeepLinkUri, params: Map<String, String>, env: Environment): DeepLinkResult {
        // A null address ends resolution early; the fallback parses the DeepLinkUri's string again
        // into an android Uri for the main intent.
        val link = env.configurations.website.links.checkoutFormAddress
            ?: return DeepLinkResult(deeplinkIntentFactory.createMainIntent(uri = Uri.parse(uri.toString())), isValid = false)
        // The address is wrapped as HostLess, not as a full URL, and the title is passed as a
        // localisation key.
        val intent = deeplinkIntentFactory.createDeepLinkIntent(
            deepLinkTarget = DeepLinkTarget.Screen(
                route = WebBrowserRoute(url = BrowserUrl.HostLess(link), title = Title.Localised("checkout.title"), screenName = "Checkout Form"),
                currentTabId = MainRoute.NavigationTabId.SHOP,
            ),
            source = uri.toString(),
        )
        // Valid only on this path, where a configured address was found.
        return DeepLinkResult(intent, isValid = true)
    }
}
