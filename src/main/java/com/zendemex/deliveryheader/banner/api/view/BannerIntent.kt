/*
 * Closed set of actions a banner can request: dismissal by id, opening a web page with a title, or
 * navigating to a Route.
 */
package com.zendemex.deliveryheader.banner.api.view

import com.zendemex.navigation.Route

sealed class BannerIntent {
    data class Dismiss(
        val id: String,
    ) : BannerIntent()

    data class WebBrowser(
        val url: String,
        val title: String,
    ) : BannerIntent()

    data class Navigation(
        val route: Route,
    ) : BannerIntent()
}
