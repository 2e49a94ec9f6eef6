/*
 * Turns a banner intent into an effect. Dismissals are recorded in the session dismiss flag.
 * Navigation and web-browser intents go through the route coordinator, and a web-browser intent is
 * first wrapped as a full-URL browser route with a text title.
 */
package com.zendemex.deliveryheader.banner

import com.zendemex.deliveryheader.banner.api.BannerIntentProcessor
import com.zendemex.deliveryheader.banner.api.view.BannerIntent
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.BrowserUrl
import com.zendemex.route.Title
import com.zendemex.route.WebBrowserRoute

internal class DefaultBannerIntentProcessor(
    private val bannerDismissFlag: BannerDismissFlag,
    private val routeCoordinator: RouteCoordinator,
) : BannerIntentProcessor {
    override fun processIntent(intent: BannerIntent) {
        when (intent) {
            is BannerIntent.Dismiss -> {
                // This blocks on the flag's current value on the calling thread before writing the
                // updated set.
                bannerDismissFlag.dismissBanner(intent.id)
            }

            is BannerIntent.Navigation -> {
                routeCoordinator.navigateTo(intent.route)
            }

            is BannerIntent.WebBrowser -> {
                routeCoordinator.navigateTo(
                    WebBrowserRoute(
                        BrowserUrl.Full(intent.url),
                        Title.Text(intent.title)
                    )
                )
            }
        }
    }
}
