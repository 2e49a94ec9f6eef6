package com.zendemex.core.food.producttags.api.ui.model

import androidx.annotation.DrawableRes

/**
 * The chili icons shown on a spicy product, one per level of heat.
 */
data class ProductSpicyIconUiModel(@DrawableRes val spicyIcons: List<Int>) {
    companion object {
        val EMPTY = ProductSpicyIconUiModel(emptyList())
    }
}
