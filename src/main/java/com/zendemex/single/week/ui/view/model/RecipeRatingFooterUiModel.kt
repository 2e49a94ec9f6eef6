/*
 * Holds the title and the rating button label for the recipe rating footer.
 */
package com.zendemex.single.week.ui.view.model

data class RecipeRatingFooterUiModel(
    val title: String,
    val ratingButtonText: String,
) {
    companion object {
        private val EMPTY = RecipeRatingFooterUiModel("", "")
    }
}
