package com.zendemex.route.deeplink

import com.zendemex.navigation.Route

/**
 * Opens a link as if it came from outside the app: it is resolved through the app's registered
 * deep-link paths, and a link no path knows opens the main screen with the link attached.
 */
data class DeepLinkExternalRoute(
    val deepLink: String,
) : Route
