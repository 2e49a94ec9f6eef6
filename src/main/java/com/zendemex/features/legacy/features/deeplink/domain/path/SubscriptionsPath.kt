/*
 * Resolves subscription deep links by how many path segments matched. A subscription plus a week
 * opens that week, a subscription alone opens that subscription, and the bare route opens the
 * subscriptions list. For the week case, the weekly navigation experiment is queried on each
 * resolve and chooses between a home-tab week action and the menu-tab week overview. Every result
 * uses the raw URI as its source and is always marked valid; the query string and environment are
 * not read.
 */
package com.zendemex.features.legacy.features.deeplink.domain.path

import com.zendemex.deeplink.DeeplinkIntentFactory
import com.zendemex.deeplink.domain.model.DeepLinkResult
import com.zendemex.deeplink.domain.model.Environment
import com.zendemex.deeplink.parser.DeepLinkUri
import com.zendemex.deeplink.path.BasePath
import com.zendemex.route.MainRoute
import com.zendemex.route.deeplink.model.DeepLink
import com.zendemex.route.deeplink.model.DeepLinkTarget
import com.zendemex.route.deeplink.model.action.WeekAction
import com.zendemex.weekly.nav.bar.api.IsWeeklyNavigationExperimentEnabled

internal class SubscriptionsPath(
    private val deeplinkIntentFactory: DeeplinkIntentFactory,
    private val isWeeklyNavigationExperimentEnabled: IsWeeklyNavigationExperimentEnabled
) : BasePath<DeepLinkResult>(
    "subscriptions",
    "subscriptions/:subscriptionId",
    "subscriptions/:subscriptionId/:weekId",
) {

    override fun resolve(
        uri: DeepLinkUri,
        params: Map<String, String>,
        env: Environment
    ): DeepLinkResult {
        // Both IDs come only from path segments: subscriptions/s1/w7 yields subscriptionId s1 and
        // weekId w7, while subscriptions/s1 leaves weekId null and takes the second branch.
        val weekId = params["weekId"]
        val subscriptionId = params["subscriptionId"]

        val intent = when {
            // With the experiment on, the week opens by ID on the home tab, which selects its
            // subscription first.
            weekId != null && subscriptionId != null -> if (isWeeklyNavigationExperimentEnabled()) {
                deeplinkIntentFactory.createDeepLinkIntent(
                    deepLinkTarget = DeepLinkTarget.Action(
                        action = WeekAction.OpenWeekById(
                            weekId,
                            subscriptionId
                        ),
                        tabId = MainRoute.NavigationTabId.HOME
                    ),
                    source = uri.toString()
                )
            } else {
                // With the experiment off, the same pair becomes a menu-tab week overview deep
                // link wrapped in a main intent instead of a tab action.
                deeplinkIntentFactory.createMainIntent(
                    deepLink = DeepLink.MenuTab.OpenSubscriptionWeekOverview(
                        subscriptionId = subscriptionId,
                        weekId = weekId
                    ),
                    source = uri.toString(),
                )
            }

            subscriptionId != null -> deeplinkIntentFactory.createMainIntent(
                deepLink = DeepLink.MenuTab.OpenSubscription(
                    subscriptionId = subscriptionId
                ),
                source = uri.toString(),
            )

            else -> deeplinkIntentFactory.createMainIntent(
                deepLink = DeepLink.MenuTab.OpenSubscriptionsList,
                source = uri.toString(),
            )
        }
        return DeepLinkResult(
            intent = intent,
            isValid = true
        )
    }
}
