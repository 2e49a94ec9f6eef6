/*
 * Describes a recipe image for display: its URL, its opacity and a layout type whose size is a
 * dimension resource id, not a pixel value.
 */
package com.zendemex.food.recipecard.ui.model

import com.zendemex.food.recipecard.R
import com.zendemex.support.presentation.model.UrlPresentation

data class RecipeImageUiModel(
    val imageUrl: UrlPresentation,
    val imageAlpha: Float,
    val type: Type = Type.DEFAULT
) {
    companion object {
        /**
         * No image, fully opaque, default-height type.
         */
        val EMPTY = RecipeImageUiModel(
            imageUrl = UrlPresentation.None,
            imageAlpha = 1.0f
        )
    }

    enum class Type(val size: Int) {
        DEFAULT(R.dimen.recipe_image_height),
        CAROUSEL(R.dimen.recipe_image_carousel_height)
    }
}
