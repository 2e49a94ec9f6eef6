/*
 * Describes the variation carousel: a title, a servings text and one tile per variation. Each tile
 * carries an image or placeholder, texts, border, surcharge, enabled state, alpha and shadow.
 */
package com.zendemex.core.food.recipecustomization.api.ui.model

import com.zendemex.core.food.recipesurcharge.api.ui.model.SurchargeUiModel
import com.zendemex.support.presentation.model.UrlPresentation

/**
 * The variations of a course as tiles; [EMPTY] draws nothing.
 */
data class RecipeCustomizationCarouselUiModel(
    val title: String,
    val servings: String,
    val variations: List<VariationTile>
) {
    data class VariationTile(
        val recipeId: String,
        val image: Image,
        val title: String,
        val subtitle: String,
        val border: BorderStyle,
        val surcharge: SurchargeUiModel,
        val enabled: Boolean,
        val alpha: Float,
        val shadow: Shadow
    ) {
        /**
         * A tile shows either the ingredient image loaded from its URL or a placeholder when it
         * has no ingredient.
         */
        sealed interface Image {
            data object NoIngredientPlaceholder : Image
            data class IngredientImage(val url: UrlPresentation) : Image
        }

        enum class BorderStyle { GREEN, GREEN_DISABLED, NONE }

        enum class Shadow { SMALL, NONE }
    }

    companion object {
        val EMPTY = RecipeCustomizationCarouselUiModel("", "", emptyList())
    }
}
