/*
 * Starts the in-app browser activity for a WebBrowserRoute.
 */
package com.zendemex.features.webbrowser.navigation

import android.content.Context
import com.zendemex.features.webbrowser.ui.WebBrowserActivity
import com.zendemex.navigation.navigator.ContextRouteNavigator
import com.zendemex.route.WebBrowserRoute

/**
 * Opens a [WebBrowserRoute] in the in-app browser.
 */
class WebBrowserRouteNavigator : ContextRouteNavigator<WebBrowserRoute> {
    override fun navigate(route: WebBrowserRoute, context: Context) {
        // The route travels inside the intent as a serializable extra, which the activity reads
        // back in onCreate.
        context.startActivity(WebBrowserActivity.createIntent(context, route))
    }
}
