/*
 * Bundles the inputs for mapping a change-selection action: the action, the recipe's cached
 * classification or null, the week and the action config.
 */
package com.zendemex.core.food.mealselectionfeature

import com.zendemex.core.food.mealselectionfeature.api.ActionConfig
import com.zendemex.core.food.mealselectionfeature.api.ChangeSelectionFeature
import com.zendemex.food.menu.api.WeekId

internal data class MealSelectorActionMapperParams(
    val recipeAction: ChangeSelectionFeature.Action,
    val item: SelectionItem?,
    val weekId: WeekId,
    val actionConfig: ActionConfig
)
