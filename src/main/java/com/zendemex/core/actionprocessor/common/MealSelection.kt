/*
 * Action that pairs a RecipeAction with the id of the recipe it targets;
 * MealSelectionActionReceiver runs it.
 */
package com.zendemex.core.actionprocessor.common

import com.zendemex.core.actionprocessor.api.Action
import com.zendemex.core.food.mealselectionfeature.api.RecipeAction

data class MealSelection(
    val recipeAction: RecipeAction,
    val recipeId: String
) : Action
