package com.zendemex.core.food.producttags.api.ui.mapper

import com.zendemex.core.food.producttags.api.ui.model.ProductSpicyIconUiModel

/**
 * The chili icons of a product, from its tag types.
 */
interface ProductSpicyIconUiModelMapper {
    fun get(tagTypes: List<String>): ProductSpicyIconUiModel
}
