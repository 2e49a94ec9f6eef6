/*
 * Holds the tags line, the allergens line and the disclaimer shown with allergens.
 */
package com.zendemex.features.food.productdetails.ui.model.details

data class DetailsPropertiesUiModel(
    val tagsUiModel: DetailsPropertyUiModel,
    val allergensUiModel: DetailsPropertyUiModel,
    val allergensDisclaimer: String
) {
    companion object {
        /**
         * The presenter fills the disclaimer only when the allergens text is non-empty.
         */
        val EMPTY = DetailsPropertiesUiModel(DetailsPropertyUiModel.EMPTY, DetailsPropertyUiModel.EMPTY, "")
    }
}
