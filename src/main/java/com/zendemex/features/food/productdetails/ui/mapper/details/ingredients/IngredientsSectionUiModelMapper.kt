/*
 * Builds the ingredients section for a recipe by mapping the same ingredient data twice through
 * IngredientUiModelMapper, once for shipped and once for not-shipped ingredients, and adds a
 * servings header. If both groups are empty, the result is IngredientsSectionUiModel.EMPTY.
 * Otherwise the included title is always set, while the not-included title is set only when that
 * group has items.
 */
package com.zendemex.features.food.productdetails.ui.mapper.details.ingredients

import com.zendemex.country.api.model.Country
import com.zendemex.features.food.productdetails.ui.model.details.IngredientsSectionUiModel
import com.zendemex.food.recipe.api.domain.model.Recipe
import com.zendemex.localisation.api.stringprovider.StringProvider

class IngredientsSectionUiModelMapper(
    private val ingredientUiModelMapper: IngredientUiModelMapper,
    private val stringProvider: StringProvider
) {

    fun toModel(
        country: Country,
        ingredients: Recipe.Ingredients,
        quantity: Int,
        servingSize: Int,
        isAddon: Boolean
    ): IngredientsSectionUiModel {

        // showShipped = true selects shipped ingredients, and the second call with false gets the
        // rest, so no ingredient appears in both lists.
        val includedIngredients = ingredientUiModelMapper.toModel(
            country, ingredients.ingredients, ingredients.allergens, ingredients.yields, servingSize, quantity,
            showShipped = true, isAddon
        )

        val notIncludedIngredients = ingredientUiModelMapper.toModel(
            country, ingredients.ingredients, ingredients.allergens, ingredients.yields, servingSize, quantity,
            showShipped = false, isAddon
        )

        val servingsHeader = getServingsHeader(quantity, servingSize, isAddon)

        return if (includedIngredients.isEmpty() && notIncludedIngredients.isEmpty()) {
            IngredientsSectionUiModel.EMPTY
        } else {
            IngredientsSectionUiModel(
                stringProvider.getString(Includes),
                includedIngredients,
                if (notIncludedIngredients.isNotEmpty()) {
                    stringProvider.getString("recipeDetails.recipe.ingredients.notIncluded")
                } else {
                    ""
                },
                notIncludedIngredients,
                servingsHeader
            )
        }
    }

    private fun getServingsHeader(quantity: Int, servingSize: Int, isAddon: Boolean): String {
        // A quantity of 0 counts as 1, as in IngredientAmountMapper. For example, servingSize 2
        // with quantity 3 gives 6, and with quantity 0 gives 2.
        val servings = servingSize * (quantity.takeIf { it != 0 } ?: 1)

        // Add-ons and a servings total of zero get an empty header.
        return if (servings != 0 && !isAddon) {
            stringProvider.getString("recipePreview.ingredient.servings", servings)
        } else {
            ""
        }
    }

    companion object {
        /**
         * String key for the title shown above the included ingredients.
         */
        private const val Includes = "recipeDetails.recipe.ingredients"
    }
}
