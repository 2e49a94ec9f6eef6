package com.zendemex.features.reactivationhome.ui.model.uimodels

import java.util.Locale

/**
 * The menu of the first delivery a reactivation would bring: its [deliveryDate] (epoch millis),
 * texts and recipes.
 */
data class ComingUpNextMenuUiModel(
    val title: String,
    val subtitle: String,
    val locale: Locale,
    val deliveryDate: Long,
    val viewButtonText: String,
    val recipeCards: List<RecipeCardUiModel>,
    val seeAllRecipesButtonText: String,
)
