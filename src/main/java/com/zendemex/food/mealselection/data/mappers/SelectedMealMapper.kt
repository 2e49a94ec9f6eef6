/*
 * Turns each cached selection variant into a SelectedMeal, keeping the recipe id and quantity and
 * choosing the meal type from the variant.
 */
package com.zendemex.food.mealselection.data.mappers

import com.zendemex.food.mealselection.data.model.SelectedMealCache
import com.zendemex.food.mealselection.model.ModularAddonSelection
import com.zendemex.food.mealselection.model.SelectedMeal
import com.zendemex.usecase.Mapper

internal class SelectedMealMapper : Mapper<SelectedMealCache, SelectedMeal> {
    override fun apply(input: SelectedMealCache): SelectedMeal {
        // The when has no else branch, so it must cover every cache variant. Only Course carries
        // modular addon picks, with each pairing index wrapped as Selected: indexes [0, 2] give
        // two Selected entries. Both addon variants get an empty list, and only PreSelectableAddon
        // passes preSelectedQuantity.
        return when (input) {
            is SelectedMealCache.Addon -> SelectedMeal(
                id = input.recipeId,
                quantity = input.quantity,
                type = SelectedMeal.Type.Addon,
                selectedModularAddons = listOf()
            )
            is SelectedMealCache.Course -> SelectedMeal(
                id = input.recipeId,
                quantity = input.quantity,
                type = SelectedMeal.Type.Course,
                selectedModularAddons = input.pairingIndexes.map(ModularAddonSelection::Selected)
            )
            is SelectedMealCache.PreSelectableAddon -> SelectedMeal(
                id = input.recipeId,
                quantity = input.quantity,
                type = SelectedMeal.Type.PreselectableAddon,
                selectedModularAddons = listOf(),
                preSelectedQuantity = input.preSelectedQuantity
            )
        }
    }
}
