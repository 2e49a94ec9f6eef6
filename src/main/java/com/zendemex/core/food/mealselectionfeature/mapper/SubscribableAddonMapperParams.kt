/*
 * Carries everything the addon mapper reads as one value: the addon, the week and subscription
 * ids, both quantities and the triggering action.
 */
package com.zendemex.core.food.mealselectionfeature.mapper

import com.zendemex.core.food.mealselectionfeature.SelectionItem
import com.zendemex.core.food.mealselectionfeature.api.RecipeAction

internal data class SubscribableAddonMapperParams(
    val subscribableAddon: SelectionItem.SubscribableAddon,
    val weekId: String,
    val subscriptionId: String,
    val selectedQuantity: Int,
    val preselectedQuantity: Int,
    val selectionRecipeAction: RecipeAction
)
