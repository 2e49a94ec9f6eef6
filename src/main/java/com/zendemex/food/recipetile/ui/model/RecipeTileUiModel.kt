/*
 * Describes one recipe tile: title, image and border style are public, while the product label and
 * accessibility text are private and so cannot be read from outside this class.
 */
package com.zendemex.food.recipetile.ui.model

import com.zendemex.core.food.productlabel.api.ui.model.ProductLabelUiModel
import com.zendemex.support.presentation.model.UiModel

data class RecipeTileUiModel(
    val title: String,
    val recipeImage: RecipeTileImageUiModel,
    private val productLabelUiModel: ProductLabelUiModel,
    private val baseCardAccessibility: String,
    val borderStyle: RecipeTileUiModelBorderStyle,
) : UiModel {

    companion object Companion {
        /**
         * Private, so only this class can use it; it pairs blank strings with the empty image, the
         * empty label and a transparent border.
         */
        private val EMPTY = RecipeTileUiModel(
            title = "",
            recipeImage = RecipeTileImageUiModel.EMPTY,
            productLabelUiModel = ProductLabelUiModel.EMPTY,
            baseCardAccessibility = "",
            borderStyle = RecipeTileUiModelBorderStyle.TRANSPARENT,
        )
    }
}
