/*
 * Holds the nutrition section: its title, the tab layout of nutrient rows, a disclaimer and flags
 * for the view.
 */
package com.zendemex.features.food.productdetails.ui.model.details

data class NutritionUiModel(
    val nutritionFactsTitle: String,
    val tabUiModel: TabUiModel,
    val nutritionDisclaimer: String,
    val showNutritionalInfo: Boolean,
    val testTagPrefix: String
) {
    /** Per serving, per 100 g, both as tabs, or [NONE] (the section is hidden). */
    sealed interface TabUiModel {
        data class PerServing(val tabTitle: String, val nutritionList: List<NutritionValueUiModel>) : TabUiModel
        data class PerHundredGMS(val tabTitle: String, val nutritionList: List<NutritionValueUiModel>) : TabUiModel
        /**
         * Carries both tab models so the view can offer each.
         */
        data class Both(val perServing: PerServing, val perHundredGMS: PerHundredGMS) : TabUiModel
        /**
         * EMPTY uses this.
         */
        data object NONE : TabUiModel
    }

    companion object {
        /**
         * The presenter returns this when a recipe's calories are exactly zero.
         */
        val EMPTY = NutritionUiModel("", TabUiModel.NONE, "", false, "")
    }
}
