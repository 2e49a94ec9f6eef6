package com.zendemex.features.seamlessSelfReporting.ui.model

/**
 * A delivered box the customer can report: its date as shown, its [week] and its recipes.
 */
data class CustomerDeliveryUiModel(
    val deliveryDate: String,
    val week: String,
    val recipeUiModels: List<RecipeUiModel>,
)
