package com.zendemex.deeplink

import com.zendemex.deeplink.domain.model.DeepLinkModel
import com.zendemex.navigation.Route
import com.zendemex.route.MainRoute
import com.zendemex.route.deeplink.DeepLinkExternalRoute
import javax.inject.Inject

/**
 * Turns a received deep link into the route that opens it: a link with text becomes a
 * [DeepLinkExternalRoute] (resolved through the deep-link paths when navigated); an empty one
 * opens the main screen.
 */
class DeepLinkRouteFactory @Inject constructor() {

    fun fromDeepLink(model: DeepLinkModel): Route =
        if (model.dataString.isNotBlank()) {
            DeepLinkExternalRoute(model.dataString)
        } else {
            MainRoute(uri = model.uri)
        }
}
