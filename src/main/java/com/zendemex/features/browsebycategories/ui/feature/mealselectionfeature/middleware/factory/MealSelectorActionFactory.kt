/*
 * Maps a recipe card's meal-selection command to the matching MealSelector action, using the
 * isAddon flag to choose between the addon and the course version of each action. Every action it
 * builds gets the command's recipeId, plus the id and subscriptionId taken from the command's
 * weekId. The class holds no state, so create can be called any number of times in any order.
 */
package com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.middleware.factory

import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.model.RecipeCardCommand
import com.zendemex.food.mealselection.domain.MealSelector

class MealSelectorActionFactory {

    /**
     * The when covers all four command kinds exhaustively, so adding a new MealSelection subtype
     * without a branch here fails compilation. ConfirmAddAddon ignores isAddon and always yields
     * ConfirmAddAddon. Example: Increase with isAddon = true gives IncreaseAddonQuantity with
     * isStandalone = false.
     */
    fun create(command: RecipeCardCommand.MealSelection, isAddon: Boolean): MealSelector.Action = when (command) {
        is RecipeCardCommand.MealSelection.Add -> {
            if (isAddon) {
                MealSelector.Action.AddAddon(
                    recipeId = command.recipeId,
                    weekId = command.weekId.id,
                    subscriptionId = command.weekId.subscriptionId,
                )
            } else {
                // Adding a course goes through AddCourseWithCustomization, not a plain add action.
                MealSelector.Action.AddCourseWithCustomization(
                    recipeId = command.recipeId,
                    weekId = command.weekId.id,
                    subscriptionId = command.weekId.subscriptionId,
                )
            }
        }

        is RecipeCardCommand.MealSelection.Decrease -> {
            if (isAddon) {
                // isStandalone is fixed to false for both addon quantity changes made through this
                // factory.
                MealSelector.Action.DecreaseAddonQuantity(
                    recipeId = command.recipeId,
                    weekId = command.weekId.id,
                    subscriptionId = command.weekId.subscriptionId,
                    isStandalone = false,
                )
            } else {
                // Course quantity actions take no isStandalone flag, unlike the addon ones.
                MealSelector.Action.DecreaseCourseQuantity(
                    recipeId = command.recipeId,
                    weekId = command.weekId.id,
                    subscriptionId = command.weekId.subscriptionId,
                )
            }
        }

        is RecipeCardCommand.MealSelection.Increase -> {
            if (isAddon) {
                MealSelector.Action.IncreaseAddonQuantity(
                    recipeId = command.recipeId,
                    weekId = command.weekId.id,
                    subscriptionId = command.weekId.subscriptionId,
                    isStandalone = false,
                )
            } else {
                MealSelector.Action.IncreaseCourseQuantity(
                    recipeId = command.recipeId,
                    weekId = command.weekId.id,
                    subscriptionId = command.weekId.subscriptionId,
                )
            }
        }

        is RecipeCardCommand.MealSelection.ConfirmAddAddon -> MealSelector.Action.ConfirmAddAddon(
            recipeId = command.recipeId,
            weekId = command.weekId.id,
            subscriptionId = command.weekId.subscriptionId,
        )
    }
}
