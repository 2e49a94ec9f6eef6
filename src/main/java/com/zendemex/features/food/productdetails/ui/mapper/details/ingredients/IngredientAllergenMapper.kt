/*
 * Builds one allergen text for an ingredient by running a "contains" formatter and a "may be
 * present" formatter over the same inputs and joining their two results with a space.
 */
package com.zendemex.features.food.productdetails.ui.mapper.details.ingredients

import com.zendemex.features.food.productdetails.ui.mapper.details.ingredients.allergens.AllergenFormatterFactory
import com.zendemex.food.recipe.api.domain.model.RecipeAllergen
import com.zendemex.food.recipe.api.domain.model.RecipeIngredient
import com.zendemex.localisation.api.stringprovider.StringProvider

class IngredientAllergenMapper(private val stringProvider: StringProvider) {

    fun get(ingredient: RecipeIngredient, allergenList: List<RecipeAllergen>): String {
        // An ingredient with no allergens of its own yields an empty string, and neither the
        // recipe list nor the formatters are consulted.
        if (ingredient.allergens.isEmpty()) {
            return ""
        }

        // Recipe allergens whose triggersTracesOf flag is set are dropped before both formatters
        // see the list.
        val ingredientAllergenList = allergenList.filter { !it.triggersTracesOf }
        val containsAllergens = AllergenFormatterFactory.makeFormatter(
            AllergenFormatterFactory.AllergenTypes.CONTAINS,
            stringProvider
        ).format(ingredient.allergens, ingredientAllergenList)
        val mayBePresentAllergens = AllergenFormatterFactory.makeFormatter(
            AllergenFormatterFactory.AllergenTypes.MAY_BE_PRESENT,
            stringProvider
        ).format(ingredient.allergens, ingredientAllergenList)

        // Trimming removes the joining space when either part is empty, so "" and "X" give "X".
        return "$containsAllergens $mayBePresentAllergens".trim()
    }
}
