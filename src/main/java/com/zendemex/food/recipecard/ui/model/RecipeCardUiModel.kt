/*
 * Holds the values a recipe card is drawn from, together with a blank EMPTY card.
 */
package com.zendemex.food.recipecard.ui.model

import com.zendemex.core.food.productlabel.api.ui.model.ProductLabelUiModel
import com.zendemex.core.food.producttags.api.ui.model.ProductSpicyIconUiModel

/**
 * A recipe card: name and headline, image, label, the text read out for it, its border and
 * whether it reacts to taps.
 */
data class RecipeCardUiModel(
    val name: String,
    val headline: String,
    val image: RecipeImageUiModel,
    val labelUiModel: ProductLabelUiModel,
    val accessibilityText: String,
    val borderStyle: RecipeCardUiModelBorderStyle,
    val isInteractionEnabled: Boolean,
    val spicyIconUiModel: ProductSpicyIconUiModel,
) {
    /**
     * These four getters hold no state of their own: each returns the matching constructor field,
     * so copy(name = ...) changes title too, and the two names can never disagree.
     */
    val title: String get() = name
    val subtitle: String get() = headline
    val recipeImage: RecipeImageUiModel get() = image
    val productLabelUiModel: ProductLabelUiModel get() = labelUiModel

    companion object {
        /**
         * Blank texts, an empty image, label and spicy icon, and no border; interaction stays
         * enabled (true), so an EMPTY card still takes taps.
         */
        val EMPTY = RecipeCardUiModel(
            name = "",
            headline = "",
            image = RecipeImageUiModel.EMPTY,
            labelUiModel = ProductLabelUiModel.EMPTY,
            accessibilityText = "",
            borderStyle = RecipeCardUiModelBorderStyle.TRANSPARENT,
            isInteractionEnabled = true,
            spicyIconUiModel = ProductSpicyIconUiModel.EMPTY,
        )
    }
}
