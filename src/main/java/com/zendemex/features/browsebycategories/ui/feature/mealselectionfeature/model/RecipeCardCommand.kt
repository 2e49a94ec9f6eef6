/*
 * Lists the requests that the recipe cards send to the meal selection middlewares, each naming the
 * week and, for most, the recipe it concerns. MealSelection groups the quantity changes of one
 * recipe, which share recipe, week and add-on subscription model. Each subtype overrides these, so
 * they count in its equality and copy.
 */
package com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.model

import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseCommand
import com.zendemex.food.addonssubscription.ui.model.AddonSubscriptionUiModel
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.recipepairing.api.ui.model.RecipePairingSelectionState
import com.zendemex.route.SoldOutConfirmationDialogRoute

/**
 * What the recipe cards ask the meal selection middlewares to do.
 */
sealed class RecipeCardCommand : BrowseCommand {
    /**
     * Has no data, so every such command equals every other.
     */
    data object SubscribeToMealSelectionUpdates : RecipeCardCommand()

    /**
     * A change of one recipe's quantity in the week's selection.
     */
    sealed class MealSelection(
        open val recipeId: String,
        open val weekId: WeekId,
        open val addonSubscriptionUiModel: AddonSubscriptionUiModel,
    ) : RecipeCardCommand() {
        data class Add(
            override val recipeId: String,
            override val weekId: WeekId,
            override val addonSubscriptionUiModel: AddonSubscriptionUiModel,
        ) : MealSelection(recipeId, weekId, addonSubscriptionUiModel)

        data class Decrease(
            override val recipeId: String,
            override val weekId: WeekId,
            override val addonSubscriptionUiModel: AddonSubscriptionUiModel,
        ) : MealSelection(recipeId, weekId, addonSubscriptionUiModel)

        data class Increase(
            override val recipeId: String,
            override val weekId: WeekId,
            override val addonSubscriptionUiModel: AddonSubscriptionUiModel,
        ) : MealSelection(recipeId, weekId, addonSubscriptionUiModel)

        /**
         * Without an explicit model, the add-on subscription UI defaults to a fresh Hide.
         */
        data class ConfirmAddAddon(
            override val recipeId: String,
            override val weekId: WeekId,
            override val addonSubscriptionUiModel: AddonSubscriptionUiModel = AddonSubscriptionUiModel.Hide(),
        ) : MealSelection(recipeId, weekId, addonSubscriptionUiModel)
    }

    data class ConfirmAction(
        val weekId: WeekId,
        val action: SoldOutConfirmationDialogRoute.ActionToConfirm,
    ) : RecipeCardCommand()

    /**
     * AddonsPairingMiddleware turns this into a MealSelector pair or unpair action.
     */
    data class AddonsPairingSelection(
        val recipeId: String,
        val weekId: WeekId,
        val state: RecipePairingSelectionState,
    ) : RecipeCardCommand()

    /**
     * AddonSubscriptionConsumerMiddleware answers it by subscribing to the consumer's events.
     */
    data class SubscribeToAddonSubscriptionConsumerEvents(val origin: String) : RecipeCardCommand()

    /**
     * MealSelectorAddonMiddleware turns these params into the subscription flow's quantity change.
     */
    data class AddonSubscription(val params: AddonSubscriptionParams) : RecipeCardCommand()
}
