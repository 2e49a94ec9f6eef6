/*
 * Pairs the carousel header with its recipe list. EMPTY combines the blank header and an empty
 * list as the no-content state.
 */
package com.zendemex.single.week.ui.view.model

data class RecipeCarouselUiModel(
    val recipeCarouselHeaderUiModel: RecipeCarouselHeaderUiModel,
    val cookItRecipeUiModels: List<CookItRecipeUiModel>,
) {
    companion object {
        val EMPTY = RecipeCarouselUiModel(
            recipeCarouselHeaderUiModel = RecipeCarouselHeaderUiModel.Empty,
            cookItRecipeUiModels = emptyList(),
        )
    }
}
