/*
 * Starts the main activity from the caller's context with the route's DeepLink in the DEEP_LINK
 * extra and an empty URL extra, without the open animation.
 */
package com.zendemex.deeplink.navigation

import android.content.Context
import com.zendemex.deeplink.DeeplinkIntentFactory
import com.zendemex.navigation.navigator.ContextRouteNavigator
import com.zendemex.route.deeplink.DeepLinkInternalRoute

/**
 * Opens the main screen on the route's deep link.
 */
class DeepLinkInternalRouteNavigator(
    private val deeplinkIntentFactory: DeeplinkIntentFactory,
) : ContextRouteNavigator<DeepLinkInternalRoute> {
    override fun navigate(route: DeepLinkInternalRoute, context: Context) {
        // Uses the context overload, so the intent targets the main activity through the screen's
        // context rather than the application one.
        context.startActivity(deeplinkIntentFactory.createMainIntent(route.deepLink, context))
    }
}
