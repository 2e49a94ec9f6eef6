/*
 * Resolves subscription deep links by their action value. For editableWeek and menuAddOns, the
 * weekly navigation experiment and whether the subscription is cancelled decide between a home-tab
 * week action and a menu-tab main intent. megaAddOns and any other action value produce main
 * intents without checking either flag.
 */
package com.zendemex.features.legacy.features.deeplink.domain.path

import com.zendemex.deeplink.DeeplinkIntentFactory
import com.zendemex.deeplink.domain.model.DeepLinkResult
import com.zendemex.deeplink.domain.model.Environment
import com.zendemex.deeplink.parser.DeepLinkUri
import com.zendemex.deeplink.path.BasePath
import com.zendemex.domain.reactivation.IsSubscriptionCancelled
import com.zendemex.route.MainRoute
import com.zendemex.route.deeplink.model.DeepLink
import com.zendemex.route.deeplink.model.DeepLinkTarget
import com.zendemex.route.deeplink.model.action.FirstEditableWeekAction
import com.zendemex.weekly.nav.bar.api.IsWeeklyNavigationExperimentEnabled

class SubscriptionActionsPath(
    private val deeplinkIntentFactory: DeeplinkIntentFactory,
    private val isWeeklyNavigationExperimentEnabled: IsWeeklyNavigationExperimentEnabled,
    private val isSubscriptionCancelled: IsSubscriptionCancelled,
) : BasePath<DeepLinkResult>(
    "subscriptions/:action(editableWeek)",
    "subscriptions/:action(menuAddOns|megaAddOns)/editableWeek",
    "subscriptions/:action(menuAddOns|megaAddOns)/:groupType/editableWeek",
    "subscriptions/:subscriptionId/:action(editableWeek)"
) {
    override fun resolve(uri: DeepLinkUri, params: Map<String, String>, env: Environment): DeepLinkResult {
        // subscriptionId appears only in the last pattern and groupType only in the third, so
        // other matches leave them absent. They then default to an empty string, which the
        // branches below test with isEmpty or pass on as is.
        val subscriptionId = params["subscriptionId"] ?: ""
        val groupType = params["groupType"] ?: ""
        val action = params.getValue("action")
        // Any action value other than the three named ones falls to the else branch, which opens
        // the subscription with subscriptionId even when that is empty.
        val intent = when (action) {
            "menuAddOns" -> {
                // && short-circuits, so isSubscriptionCancelled is called only when the experiment
                // is on; either check failing falls back to the main intent below.
                if (isWeeklyNavigationExperimentEnabled() && !isSubscriptionCancelled()) {
                    deeplinkIntentFactory.createDeepLinkIntent(
                        deepLinkTarget = DeepLinkTarget.Action(
                            action = FirstEditableWeekAction.OpenWeek(scrollToAddons = true),
                            tabId = MainRoute.NavigationTabId.HOME,
                        ),
                        source = uri.toString(),
                    )
                } else {
                    deeplinkIntentFactory.createMainIntent(
                        deepLink = DeepLink.MenuTab.OpenHomeNextEditableWeek(
                            scrollToMenuAddOns = true,
                        ),
                        source = uri.toString(),
                    )
                }
            }
            "editableWeek" -> {
                if (isWeeklyNavigationExperimentEnabled() && !isSubscriptionCancelled()) {
                    deeplinkIntentFactory.createDeepLinkIntent(
                        deepLinkTarget = DeepLinkTarget.Action(
                            action = FirstEditableWeekAction.OpenWeek(scrollToAddons = false),
                            tabId = MainRoute.NavigationTabId.HOME,
                        ),
                        source = uri.toString(),
                    )
                } else {
                    // Reached only when the experiment is off or the subscription is cancelled.
                    // For subscriptions/123/editableWeek, the id is 123 and the link opens that
                    // subscription's next editable week. subscriptions/editableWeek has no id, so
                    // it opens the home next editable week instead.
                    val deepLink = if (subscriptionId.isEmpty()) {
                        DeepLink.MenuTab.OpenHomeNextEditableWeek(scrollToMenuAddOns = false)
                    } else {
                        DeepLink.MenuTab.OpenNextEditableWeek(subscriptionId)
                    }
                    deeplinkIntentFactory.createMainIntent(deepLink, source = uri.toString())
                }
            }
            "megaAddOns" -> {
                // With no groupType path segment, as for subscriptions/megaAddOns/editableWeek,
                // the group type is read from the groupType query parameter; a third path segment
                // such as subscriptions/megaAddOns/x/editableWeek takes the other branch and
                // scrolls to that group's tiles.
                if (groupType.isEmpty()) {
                    val compoundGroupType = uri.queryParameter("groupType")
                    deeplinkIntentFactory.createMainIntent(
                        deepLink = DeepLink.MenuTab.OpenMegaAddonsForEditableWeek(compoundGroupType),
                        source = uri.toString(),
                    )
                } else {
                    deeplinkIntentFactory.createMainIntent(
                        deepLink = DeepLink.MenuTab.OpenNextEditableWeekAndScrollToMegaAddonsTiles(groupType),
                        source = uri.toString(),
                    )
                }
            }
            else -> deeplinkIntentFactory.createMainIntent(
                deepLink = DeepLink.MenuTab.OpenSubscription(subscriptionId),
                source = uri.toString(),
            )
        }
        return DeepLinkResult(intent, true)
    }
}
