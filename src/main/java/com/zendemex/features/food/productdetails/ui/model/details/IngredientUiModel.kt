/*
 * Holds one ingredient row: its name, picture, allergen text, amount and origin.
 */
package com.zendemex.features.food.productdetails.ui.model.details

data class IngredientUiModel(
    val id: String,
    val name: String,
    val imageUrl: String,
    val allergens: String,
    val amountWithUnit: String,
    val accessibilityDescription: String,
    val countriesOfOriginUiModel: CountriesOfOriginUiModel
) {
    /**
     * A heading with the names of the countries listed under it.
     */
    data class CountriesOfOriginUiModel(val title: String, val countriesOfOrigin: List<String>)
}
