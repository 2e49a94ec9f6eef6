/*
 * Declares the single call that turns a product's tag infos into the list of tag models drawn
 * under it.
 */
package com.zendemex.core.food.producttags.api.ui.mapper

import com.zendemex.core.food.producttags.api.domain.model.ProductTagInfo
import com.zendemex.core.food.producttags.api.ui.model.ProductTagUiModel

/**
 * The tags drawn under a product.
 */
interface ProductTagsUiModelMapper {
    fun get(tags: List<ProductTagInfo>): List<ProductTagUiModel>
}
