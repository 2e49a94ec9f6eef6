package com.zendemex.food.addonssubscription

import com.zendemex.food.mealselection.domain.MealSelector

/**
 * A subscribable add-on's quantity changes for this week only: the change goes to the meal
 * selector as an add-on quantity change, its subscribed quantity stays (it changes through the
 * subscription drawers). An add-on added while not subscribed is reported to [addonSubscriptionConsumer], whose
 * tooltip offers the subscription.
 */
class DefaultAddonSubscriptionQuantityChangeFeature(
    private val mealSelector: MealSelector,
    private val addonSubscriptionConsumer: DefaultAddonSubscriptionConsumer
) : AddonSubscriptionQuantityChangeFeature {

    override fun onQuantityChanged(addon: AddonSubscriptionQuantityChangeFeature.Addon, screenName: String) {
        val action = when (addon.addonSelectionInfo.action) {
            AddonSubscriptionQuantityChangeFeature.Action.ADD ->
                MealSelector.Action.AddAddon(addon.recipeId, addon.weekId, addon.subscriptionId)
            AddonSubscriptionQuantityChangeFeature.Action.INCREASE_QUANTITY ->
                MealSelector.Action.IncreaseAddonQuantity(addon.recipeId, addon.weekId, addon.subscriptionId, isStandalone = false)
            AddonSubscriptionQuantityChangeFeature.Action.DECREASE_QUANTITY ->
                MealSelector.Action.DecreaseAddonQuantity(addon.recipeId, addon.weekId, addon.subscriptionId, isStandalone = false)
        }
        mealSelector.perform(action)
        if (addon.addonSelectionInfo.action == AddonSubscriptionQuantityChangeFeature.Action.ADD &&
            addon.status == AddonSubscriptionStatus.UNSUBSCRIBED
        ) {
            addonSubscriptionConsumer.onAddedUnsubscribed(addon.recipeId, screenName)
        }
    }
}
