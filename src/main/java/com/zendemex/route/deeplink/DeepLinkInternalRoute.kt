package com.zendemex.route.deeplink

import com.zendemex.navigation.Route
import com.zendemex.route.deeplink.model.DeepLink
import com.zendemex.route.deeplink.model.DeepLinkTarget

/**
 * Opens the main screen on [deepLink], a destination the app already resolved (no link parsing).
 */
data class DeepLinkInternalRoute(
    val deepLink: DeepLink,
) : Route {
    constructor(deepLinkTarget: DeepLinkTarget) : this(deepLink = deepLinkTarget as DeepLink)
}
