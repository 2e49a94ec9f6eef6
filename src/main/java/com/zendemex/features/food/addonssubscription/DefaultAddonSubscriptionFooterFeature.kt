/*
 * Turns a tap on an add-on's footer into navigation, and picks the route from isSubscribed alone.
 * Each route gets lambdas that close over recipeId, weekId and screenName. The MealSelector action
 * therefore runs only when the route later calls back, not during onFooterClick. The funnel origin
 * label is read from the ScreenSourceProvider once, when the route is built, so a later change of
 * screen source does not reach a route that is already open.
 */
package com.zendemex.features.food.addonssubscription

import com.zendemex.food.addonssubscription.AddonSubscriptionFooterFeature
import com.zendemex.food.addonssubscription.DefaultAddonSubscriptionConsumer
import com.zendemex.food.analytics.provider.ScreenSourceProvider
import com.zendemex.food.mealselection.domain.MealSelector
import com.zendemex.food.menu.api.WeekId
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.SkipOrUnsubscribeAddonSubscriptionRoute
import com.zendemex.route.SubscribeAddonRoute

/**
 * Sends a footer tap to one of two routes. The user's choice comes back through callbacks on the
 * route and becomes a MealSelector action for this recipe, week and subscription; a cancelled subscription is also
 * reported to the add-on subscription consumer.
 */
class DefaultAddonSubscriptionFooterFeature(
    private val routeCoordinator: RouteCoordinator,
    private val mealSelector: MealSelector,
    private val provider: ScreenSourceProvider,
    private val addonSubscriptionConsumer: DefaultAddonSubscriptionConsumer
) : AddonSubscriptionFooterFeature {
    /**
     * Returns right after navigating and never waits on the user; every later effect depends on
     * the route invoking one of the callbacks passed below.
     */
    override fun onFooterClick(
        weekId: WeekId,
        recipeId: String,
        isSubscribed: Boolean,
        screenName: String
    ) {
        // An add-on without a subscription opens the subscribe flow, and a subscribed one opens
        // the skip-or-unsubscribe choice. Both routes get weekId.id and weekId.subscriptionId
        // separately, and the callbacks reuse the same pair, so every action targets the week and
        // subscription of the tapped footer.
        if (!isSubscribed) {
            routeCoordinator.navigateTo(
                route =
                SubscribeAddonRoute(
                    addonRecipeId = recipeId,
                    weekId = weekId.id,
                    subscriptionId = weekId.subscriptionId,
                    screenOrigin = screenName,
                    funnelOrigin = provider.screenSource().label,
                    onQuantityChange = { quantity, prevQuantity ->
                        mealSelector.perform(
                            MealSelector.Action.SubscribeToAddon(
                                recipeId = recipeId,
                                weekId = weekId.id,
                                subscriptionId = weekId.subscriptionId,
                                quantity = quantity,
                                prevQuantity = prevQuantity
                            )
                        )
                    }
                )
            )
        } else {
            // screenName is passed here as orderDayLabel rather than as a screen origin, and it is
            // reused when reporting an unsubscribe. Only the unsubscribe callback notifies the
            // consumer, after the MealSelector action runs. Skipping just performs
            // SkipSubscribedAddon with the quantity the route supplies.
            routeCoordinator.navigateTo(
                route =
                SkipOrUnsubscribeAddonSubscriptionRoute(
                    addonId = recipeId,
                    weekId = weekId.id,
                    subscriptionId = weekId.subscriptionId,
                    orderDayLabel = screenName,
                    funnelOrigin = provider.screenSource().label,
                    onUnSubscribeClicked = {
                        mealSelector.perform(
                            MealSelector.Action.UnSubscribeAddon(
                                recipeId = recipeId,
                                weekId = weekId.id,
                                subscriptionId = weekId.subscriptionId
                            )
                        )
                        addonSubscriptionConsumer.onUnSubscribed(recipeId, screenName)
                    },
                    onSkipClicked = { quantity ->
                        mealSelector.perform(
                            MealSelector.Action.SkipSubscribedAddon(
                                recipeId = recipeId,
                                weekId = weekId.id,
                                subscriptionId = weekId.subscriptionId,
                                quantity = quantity
                            )
                        )
                    }
                )
            )
        }
    }
}
