/*
 * Translates the three addon-quantity meal selector actions into the matching quantity-change
 * feature action, and rejects every other action with an exception.
 */
package com.zendemex.food.addonssubscription.ui.mapper

import com.zendemex.food.addonssubscription.AddonSubscriptionQuantityChangeFeature
import com.zendemex.food.mealselection.domain.MealSelector
import com.zendemex.usecase.Mapper

internal class ActionMapper :
    Mapper<MealSelector.Action, AddonSubscriptionQuantityChangeFeature.Action> {

    override fun apply(input: MealSelector.Action): AddonSubscriptionQuantityChangeFeature.Action =
        when {
            input is MealSelector.Action.AddAddon -> {
                AddonSubscriptionQuantityChangeFeature.Action.ADD
            }
            input is MealSelector.Action.IncreaseAddonQuantity -> {
                AddonSubscriptionQuantityChangeFeature.Action.INCREASE_QUANTITY
            }
            input is MealSelector.Action.DecreaseAddonQuantity -> {
                AddonSubscriptionQuantityChangeFeature.Action.DECREASE_QUANTITY
            }
            else -> {
                // Any other selector action makes apply throw, so callers must pass only add,
                // increase or decrease addon actions.
                throw SubscriptionActionNotSupportedException(input)
            }
        }
}
