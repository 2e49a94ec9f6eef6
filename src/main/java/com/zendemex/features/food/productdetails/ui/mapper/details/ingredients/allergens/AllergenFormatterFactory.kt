package com.zendemex.features.food.productdetails.ui.mapper.details.ingredients.allergens

import com.zendemex.food.recipe.api.domain.model.RecipeAllergen
import com.zendemex.localisation.api.stringprovider.StringProvider

/**
 * Formats an ingredient's allergens as one sentence: those it contains, or those that may be present (traces).
 */
object AllergenFormatterFactory {

    enum class AllergenTypes(val key: String, val traces: Boolean) {
        CONTAINS("recipePreview.ingredient.allergens.contains", false),
        MAY_BE_PRESENT("recipePreview.ingredient.allergens.mayBePresent", true)
    }

    fun interface AllergenFormatter {
        /** The text for the allergens of [allergenList] whose id is among [ingredientAllergenIds]; "" for none. */
        fun format(ingredientAllergenIds: List<String>, allergenList: List<RecipeAllergen>): String
    }

    fun makeFormatter(type: AllergenTypes, stringProvider: StringProvider): AllergenFormatter =
        AllergenFormatter { ids, allergens ->
            val names = allergens.filter { it.id in ids && it.triggersTracesOf == type.traces }.map { it.name }
            if (names.isEmpty()) "" else stringProvider.getString(type.key, names.joinToString(", "))
        }
}
