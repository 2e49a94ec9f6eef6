/*
 * Converts a recipe's ingredient list into UI models for one group, either shipped or not shipped.
 * Each kept ingredient gets an allergen text from IngredientAllergenMapper and an amount text from
 * IngredientAmountMapper. It also gets a square image URL, an accessibility description built from
 * those two texts and its countries of origin without placeholder entries. A null ingredient,
 * allergen or yield list is treated as empty, and the helper mappers are then not called.
 */
package com.zendemex.features.food.productdetails.ui.mapper.details.ingredients

import android.content.Context
import com.zendemex.androidapp.image.loader.ImageUrlBuilder
import com.zendemex.country.api.model.Country
import com.zendemex.design.extensions.toPx
import com.zendemex.features.food.productdetails.R
import com.zendemex.features.food.productdetails.ui.model.details.IngredientUiModel
import com.zendemex.food.recipe.api.domain.model.RecipeAllergen
import com.zendemex.food.recipe.api.domain.model.RecipeIngredient
import com.zendemex.food.recipe.api.domain.model.RecipeYield
import com.zendemex.localisation.api.stringprovider.StringProvider

class IngredientUiModelMapper(
    private val context: Context,
    private val stringProvider: StringProvider,
    private val ingredientAllergenMapper: IngredientAllergenMapper,
    private val ingredientAmountMapper: IngredientAmountMapper,
    private val imageUrlBuilder: ImageUrlBuilder
) {

    /**
     * Ingredients with an empty id are dropped, and only those whose shipped flag equals
     * showShipped are kept. Calling this once with true and once with false therefore splits the
     * list into two disjoint groups. The sequence is evaluated lazily until toList.
     */
    fun toModel(
        country: Country,
        ingredientList: List<RecipeIngredient>?,
        allergenList: List<RecipeAllergen>?,
        recipeYieldList: List<RecipeYield>?,
        servingSize: Int,
        quantity: Int,
        showShipped: Boolean,
        isAddon: Boolean
    ): List<IngredientUiModel> = (ingredientList.orEmpty())
        .asSequence()
        .filterNot { it.id == "" || it.shipped != showShipped }
        .map {
            val allergens = getAllergens(it, allergenList)
            val amountWithUnit = getAmountWithUnit(country, it, recipeYieldList, servingSize, quantity, isAddon)
            // For countries of origin, "UNSPECIFIED" in any letter case and empty entries are
            // removed. The header label is still fetched even when no countries remain, and a null
            // image URL result becomes an empty string.
            IngredientUiModel(
                it.id,
                it.name,
                toRecipeImageUrl(it.imageUrl).orEmpty(),
                allergens,
                amountWithUnit,
                getAccessibility(allergens, amountWithUnit, it.name),
                IngredientUiModel.CountriesOfOriginUiModel(
                    stringProvider.getString("recipePreview.ingredient.countriesOfOrigin"),
                    it.countriesOfOrigin.filter { country ->
                        country.equals("UNSPECIFIED", true).not() && country.isNotEmpty()
                    }
                )
            )
        }
        .toList()

    /**
     * A null or empty recipe allergen list gives "" even when the ingredient itself lists
     * allergens.
     */
    private fun getAllergens(ingredient: RecipeIngredient, allergenList: List<RecipeAllergen>?): String =
        when {
            allergenList.isNullOrEmpty() -> ""
            else -> ingredientAllergenMapper.get(ingredient, allergenList)
        }

    private fun getAmountWithUnit(
        country: Country,
        ingredient: RecipeIngredient,
        recipeYieldList: List<RecipeYield>?,
        servingSize: Int,
        quantity: Int,
        isAddon: Boolean
    ): String =
        when {
            // A null or empty yield list gives "" without calling IngredientAmountMapper.
            recipeYieldList.isNullOrEmpty() -> ""
            else -> ingredientAmountMapper.get(country, ingredient, recipeYieldList, servingSize, quantity, isAddon)
        }

    /**
     * The template's [UNIT] and [INGREDIENT] placeholders are replaced with the amount and the
     * name. Without an amount, the bare name is used instead.
     */
    private fun getAccessibility(allergens: String, amountWithUnit: String, name: String): String {
        val ingredientName = if (amountWithUnit.isEmpty()) {
            name
        } else {
            stringProvider.getString("ingredientsList.ingredient.unit.accessibility")
                .replace("[$ACCESSIBILITY_UNIT_ARG]", amountWithUnit)
                .replace("[$ACCESSIBILITY_INGREDIENT_ARG]", name)
        }
        // A space always follows the name, and allergens are appended after a comma. For example,
        // "Rice" with no allergens gives "Rice ", and with "Gluten" it gives "Rice , Gluten".
        return "$ingredientName ${allergens.takeIf { it.isNotEmpty() }?.let { ", $it" }.orEmpty()}"
    }

    /**
     * Width and height come from the same dimen resource converted to pixels, so the requested
     * image is square. The URL passed in may be null.
     */
    private fun toRecipeImageUrl(imageUrl: String?) =
        imageUrlBuilder
            .width(R.dimen.ingredient_image_view_size.toPx(context))
            .height(R.dimen.ingredient_image_view_size.toPx(context))
            .optimise(true)
            .build(imageUrl)

    /**
     * Placeholder names, which appear wrapped in square brackets inside the accessibility
     * template.
     */
    private companion object {
        const val ACCESSIBILITY_UNIT_ARG = "UNIT"
        const val ACCESSIBILITY_INGREDIENT_ARG = "INGREDIENT"
    }
}
