/*
 * Holds the body section of a product card: its list of tags and its product info.
 */
package com.zendemex.core.productcard.domain.model

import com.zendemex.core.food.productinfo.api.domain.model.ProductInfoInfo
import com.zendemex.core.food.producttags.api.domain.model.ProductTagInfo

data class ProductCardBodyInfo(
    val tags: List<ProductTagInfo>,
    val info: ProductInfoInfo,
)
