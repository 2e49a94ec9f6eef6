/*
 * Turns a meal-selection recipe action, together with its addon, week, subscription and quantity
 * context, into an addon subscription quantity-change request. It returns null when the action is
 * not one of the three it maps.
 */
package com.zendemex.core.food.mealselectionfeature.mapper

import com.zendemex.core.food.mealselectionfeature.api.RecipeAction
import com.zendemex.food.addonssubscription.AddonSubscriptionQuantityChangeFeature
import com.zendemex.usecase.Mapper
import timber.log.Timber

internal class SubscribableAddonMapper :
    Mapper<SubscribableAddonMapperParams, AddonSubscriptionQuantityChangeFeature.Addon?> {

    override fun apply(input: SubscribableAddonMapperParams): AddonSubscriptionQuantityChangeFeature.Addon? {
        // Unsupported actions stop here with null, so no Addon is built for them and the caller
        // gets null rather than an exception.
        val action = input.selectionRecipeAction.toSubscribableAddonAction() ?: return null
        return AddonSubscriptionQuantityChangeFeature.Addon(
            input.subscribableAddon.recipeId,
            input.weekId,
            input.subscriptionId,
            AddonSubscriptionQuantityChangeFeature.SelectionInfo(
                action,
                input.selectedQuantity,
                input.preselectedQuantity
            ),
            input.subscribableAddon.addonSubscriptionStatus
        )
    }

    /**
     * Checks increase, decrease and add in turn; any other RecipeAction is logged as an error and
     * yields null.
     */
    private fun RecipeAction.toSubscribableAddonAction(): AddonSubscriptionQuantityChangeFeature.Action? =
        if (this is RecipeAction.IncreaseQuantity) {
            AddonSubscriptionQuantityChangeFeature.Action.INCREASE_QUANTITY
        } else if (this is RecipeAction.DecreaseQuantity) {
            AddonSubscriptionQuantityChangeFeature.Action.DECREASE_QUANTITY
        } else if (this is RecipeAction.Add) {
            AddonSubscriptionQuantityChangeFeature.Action.ADD
        } else {
            Timber.e("Only IncreaseQuantity, DecreaseQuantity and Add actions are supported!")
            null
        }
}
