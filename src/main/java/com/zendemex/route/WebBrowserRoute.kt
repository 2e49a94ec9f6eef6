package com.zendemex.route

import com.zendemex.navigation.Route
import java.io.Serializable

/**
 * Opens [url] in the in-app browser under [title]; [screenName] names the page for tracking. Serializable, so a deep link can carry it.
 */
data class WebBrowserRoute(
    val url: BrowserUrl,
    val title: Title,
    val screenName: String? = null,
    val requestKey: String? = null,
    val shouldShowLoader: Boolean = false,
) : Route, Serializable
