/*
 * Holds one nutrient row: its localized label and its formatted amount.
 */
package com.zendemex.features.food.productdetails.ui.model.details

data class NutritionValueUiModel(val name: String, val value: String)
