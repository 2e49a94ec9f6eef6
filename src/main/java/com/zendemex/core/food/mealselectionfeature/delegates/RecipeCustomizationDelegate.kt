/*
 * Callback for a selection error that reports a recipe needs customization.
 */
package com.zendemex.core.food.mealselectionfeature.delegates

import com.zendemex.food.mealselection.model.SelectionError

interface RecipeCustomizationDelegate {
    fun onRecipeCustomizationError(selectionError: SelectionError.CustomizationRequired)
}
