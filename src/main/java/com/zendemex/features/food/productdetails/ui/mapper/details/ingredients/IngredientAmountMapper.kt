/*
 * Turns an ingredient's yield entry into a localised "amount unit" string. It picks one yield's
 * ingredient list from the recipe yields, finds this ingredient's entry, scales its amount by the
 * selected quantity and formats the number with the country's locale. Any miss along the way gives
 * an empty string.
 */
package com.zendemex.features.food.productdetails.ui.mapper.details.ingredients

import com.zendemex.country.api.extension.toLocale
import com.zendemex.country.api.model.Country
import com.zendemex.food.recipe.api.domain.model.RecipeIngredient
import com.zendemex.food.recipe.api.domain.model.RecipeYield
import com.zendemex.food.recipe.api.domain.model.YieldIngredient
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

class IngredientAmountMapper {

    fun get(
        country: Country,
        ingredient: RecipeIngredient,
        recipeYieldList: List<RecipeYield>,
        servingSize: Int,
        selectedQuantity: Int,
        isAddon: Boolean
    ): String {
        // Add-ons use the first yield that has any ingredients, whatever its serving count. Other
        // products need a yield whose yields equals servingSize. No match gives an empty list.
        val yieldIngredients: List<YieldIngredient> = if (isAddon) {
            recipeYieldList.firstOrNull { !it.ingredients.isNullOrEmpty() }?.ingredients
        } else {
            recipeYieldList.firstOrNull { servingSize == it.yields }?.ingredients
        } ?: emptyList()

        // Entries with a zero or negative amount or without a unit are skipped, so such an
        // ingredient shows no amount.
        val yieldIngredient = yieldIngredients.firstOrNull {
            it.id == ingredient.id && it.amount > 0 && it.unit != null
        }

        val quantity = getQuantity(selectedQuantity)

        return yieldIngredient?.let {
            val amount = (it.amount * quantity).cleanAmount(country)
            val unit = it.unit
            "$amount $unit"
        } ?: ""
    }

    /**
     * Shows up to three decimals with trailing zeros dropped, and ties round to even. For example,
     * 1.5 × 3 prints "4.5" and 0.3333 prints "0.333". The locale chooses the decimal separator.
     */
    private fun Float.cleanAmount(country: Country): String =
        DecimalFormat("#.###", DecimalFormatSymbols(country.toLocale())).apply {
            roundingMode = RoundingMode.HALF_EVEN
        }.format(this)

    /**
     * A selected quantity of 0 is treated as 1, so amounts are not scaled to zero. Negative values
     * pass through unchanged.
     */
    private fun getQuantity(selectedQuantity: Int) = selectedQuantity.takeIf { it != 0 } ?: 1
}
