package com.zendemex.features.food.productdetails.ui.model.details

/** One labelled line of the recipe's properties ("Tags: ...", "Allergens: ..."); empty [properties] hide it. */
data class DetailsPropertyUiModel(
    val label: String,
    val properties: String,
    val accessibilityProperties: String
) {
    companion object {
        val EMPTY = DetailsPropertyUiModel("", "", "")
    }
}
