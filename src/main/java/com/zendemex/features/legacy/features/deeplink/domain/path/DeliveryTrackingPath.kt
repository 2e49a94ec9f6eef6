/*
 * Maps delivery tracking links to an intent for the main screen. The subscription and week come
 * from path parameters or, failing that, from query parameters. Both must be present to open that
 * week's overview; otherwise the subscriptions list opens. The result is valid either way.
 */
package com.zendemex.features.legacy.features.deeplink.domain.path

import com.zendemex.deeplink.DeeplinkIntentFactory
import com.zendemex.deeplink.domain.model.DeepLinkResult
import com.zendemex.deeplink.domain.model.Environment
import com.zendemex.deeplink.parser.DeepLinkUri
import com.zendemex.deeplink.path.BasePath
import com.zendemex.route.deeplink.model.DeepLink

/**
 * Delivery tracking links: open the week's overview of the subscription, where its tracking is shown; without ids, the subscriptions list.
 */
internal class DeliveryTrackingPath(
    private val deeplinkIntentFactory: DeeplinkIntentFactory,
) : BasePath<DeepLinkResult>(
    "my-account/deliveries/tracking",
    "my-account/deliveries/tracking/:subscriptionId/:week",
    "delivery-tracking",
) {

    override fun resolve(uri: DeepLinkUri, params: Map<String, String>, env: Environment): DeepLinkResult {
        // A path parameter wins over a query parameter of the same name; e.g.
        // `tracking/abc/w1?subscriptionId=x` uses abc.
        val subscriptionId = params["subscriptionId"] ?: uri.queryParameter("subscriptionId")
        val week = params["week"] ?: uri.queryParameter("week")
        // If either id is missing the link falls back to the list, so a link carrying only a
        // subscription id drops it.
        val deepLink = if (subscriptionId != null && week != null) {
            DeepLink.MenuTab.OpenSubscriptionWeekOverview(subscriptionId = subscriptionId, weekId = week)
        } else {
            DeepLink.MenuTab.OpenSubscriptionsList
        }
        val intent = deeplinkIntentFactory.createMainIntent(
            deepLink = deepLink,
            source = uri.toString(),
        )
        return DeepLinkResult(intent, isValid = true)
    }
}
