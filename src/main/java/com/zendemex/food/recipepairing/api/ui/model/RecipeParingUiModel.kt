package com.zendemex.food.recipepairing.api.ui.model

/**
 * The add-ons paired with a recipe: one as a [ParingType.Single] tile or several as a [ParingType.Carousel];
 * [EMPTY] draws nothing.
 */
data class RecipeParingUiModel(
    val headerTitle: String,
    val hint: String,
    val paringType: ParingType
) {
    sealed interface ParingType {
        data class Single(val item: RecipeParingItemUiModel) : ParingType
        data class Carousel(val items: List<RecipeParingItemUiModel>) : ParingType
    }

    companion object {
        val EMPTY = RecipeParingUiModel("", "", ParingType.Carousel(emptyList()))
    }
}
