/*
 * Holds a product card's body: product info and a list of tags, which may be empty.
 */
package com.zendemex.core.productcard.api.ui.model

import com.zendemex.core.food.productinfo.api.ui.model.ProductInfoUiModel
import com.zendemex.core.food.producttags.api.ui.model.ProductTagUiModel

data class ProductCardBodyUiModel(
    val info: ProductInfoUiModel,
    val tags: List<ProductTagUiModel>,
)
