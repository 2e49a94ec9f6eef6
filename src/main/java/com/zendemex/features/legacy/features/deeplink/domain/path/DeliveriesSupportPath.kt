package com.zendemex.features.legacy.features.deeplink.domain.path

import com.zendemex.deeplink.DeeplinkIntentFactory
import com.zendemex.deeplink.domain.model.DeepLinkResult
import com.zendemex.deeplink.domain.model.Environment
import com.zendemex.deeplink.parser.DeepLinkUri
import com.zendemex.deeplink.path.BasePath
import com.zendemex.route.MainRoute
import com.zendemex.route.SeamlessSelfReportingRoute
import com.zendemex.route.deeplink.model.DeepLinkTarget

/**
 * Delivery support links: open self reporting of a delivery problem over my deliveries, for the week in the path or the "week" parameter (none: the customer picks it).
 */
internal class DeliveriesSupportPath(
    private val deeplinkIntentFactory: DeeplinkIntentFactory,
) : BasePath<DeepLinkResult>(
    "my-account/deliveries/support",
    "my-account/deliveries/support/:week",
    "deliveries/support",
) {

    override fun resolve(uri: DeepLinkUri, params: Map<String, String>, env: Environment): DeepLinkResult {
        val week = params["week"] ?: uri.queryParameter("week")
        val intent = deeplinkIntentFactory.createDeepLinkIntent(
            deepLinkTarget = DeepLinkTarget.Screen(SeamlessSelfReportingRoute(week), MainRoute.NavigationTabId.MY_DELIVERIES),
            source = uri.toString(),
        )
        return DeepLinkResult(intent, isValid = true)
    }
}
