/*
 * Models the rating screen as Idle, Loading or Data; each exposes a header, Idle's being all
 * empty, and only Data carries recipe items.
 */
package com.zendemex.reciperating.ui.model

sealed class RecipeRatingState(open val recipeRatingHeader: RecipeRatingHeaderUiModel) {

    data object Idle : RecipeRatingState(RecipeRatingHeaderUiModel())

    data class Loading(override val recipeRatingHeader: RecipeRatingHeaderUiModel) : RecipeRatingState(recipeRatingHeader)

    data class Data(
        override val recipeRatingHeader: RecipeRatingHeaderUiModel,
        val recipes: List<RecipeRatingItemUiModel>
    ) : RecipeRatingState(recipeRatingHeader)
}
