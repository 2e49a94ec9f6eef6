package com.zendemex.features.food.nutritionalcard.ui.model

/**
 * The texts of the dialog shown when the nutritional card could not be loaded.
 */
data class NutritionalCardErrorDialogUiModel(
    val title: String,
    val content: String,
    val positiveButtonText: String,
    val negativeButtonText: String,
)
