package com.zendemex.feature.food.customizationdrawer.ui.model

import com.zendemex.food.menu.api.RecipeId

/**
 * The customization drawer's commands to its middleware.
 */
sealed class CustomizationDrawerCommand {
    data class Load(val recipeId: RecipeId) : CustomizationDrawerCommand()

    /** Puts [to] in the week's selection in place of the variation [from] shown so far. */
    data class SwapVariation(val from: RecipeId, val to: RecipeId) : CustomizationDrawerCommand()
}
