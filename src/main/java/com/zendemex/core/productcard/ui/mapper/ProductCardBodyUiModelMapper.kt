/*
 * Turns a product card's body domain data into its UI model. The info part and the tags part each
 * go to their own injected mapper, and the two results are combined into one body model without
 * further changes.
 */
package com.zendemex.core.productcard.ui.mapper

import com.zendemex.core.food.productinfo.api.ui.mapper.ProductInfoCompactUiModelMapper
import com.zendemex.core.food.producttags.api.ui.mapper.ProductTagsUiModelMapper
import com.zendemex.core.productcard.api.ui.model.ProductCardBodyUiModel
import com.zendemex.core.productcard.domain.model.ProductCardBodyInfo

class ProductCardBodyUiModelMapper(
    private val tagsUiModelMapper: ProductTagsUiModelMapper,
    private val infoUiModelMapper: ProductInfoCompactUiModelMapper
) {
    operator fun invoke(body: ProductCardBodyInfo): ProductCardBodyUiModel = with(body) {
        ProductCardBodyUiModel(
            info = infoUiModelMapper.apply(info),
            tags = tagsUiModelMapper.get(tags)
        )
    }
}
