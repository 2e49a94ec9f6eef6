package com.zendemex.deeplink.navigation

import android.content.Context
import android.net.Uri
import com.zendemex.deeplink.DeepLinkResolver
import com.zendemex.deeplink.DeeplinkIntentFactory
import com.zendemex.navigation.navigator.ContextRouteNavigator
import com.zendemex.route.deeplink.DeepLinkExternalRoute
import java.util.Optional
import timber.log.Timber

/**
 * Opens a link through the deep-link paths: the intent of the path that matches it, or, for a link
 * no path knows (or while no resolver is in the app), the main screen with the link as its data.
 */
class DeepLinkExternalRouteNavigator(
    private val deeplinkIntentFactory: DeeplinkIntentFactory,
    private val deepLinkResolver: Optional<DeepLinkResolver>,
) : ContextRouteNavigator<DeepLinkExternalRoute> {

    override fun navigate(route: DeepLinkExternalRoute, context: Context) {
        val uri = Uri.parse(route.deepLink)
        val intent = deepLinkResolver.orElse(null)?.resolve(uri) ?: run {
            Timber.w("No deep-link path opens ${route.deepLink}; opening the main screen")
            deeplinkIntentFactory.createMainIntent(uri)
        }
        context.startActivity(intent)
    }
}
