/*
 * Pairs a product's facts with the tags drawn under it.
 */
package com.zendemex.core.food.productinfotags.api.ui.model

import com.zendemex.core.food.productinfo.api.ui.model.ProductInfoUiModel
import com.zendemex.core.food.producttags.api.ui.model.ProductTagUiModel

/**
 * The facts and the tags shown under a product.
 */
data class ProductInfoTagsUiModel(
    val productInfoUiModel: ProductInfoUiModel,
    val productTagUiModelList: List<ProductTagUiModel>,
) {
    companion object {
        /**
         * EMPTY holds no facts (None) and no tags, for a product with nothing to show below it.
         */
        val EMPTY = ProductInfoTagsUiModel(ProductInfoUiModel.None, emptyList())
    }
}
