package com.zendemex.core.food.productinfo.api.ui.mapper

import com.zendemex.core.food.productinfo.api.domain.model.ProductInfoInfo
import com.zendemex.core.food.productinfo.api.ui.model.ProductInfoUiModel

/** The one-line info of a product card (time, calories, ...). */
interface ProductInfoCompactUiModelMapper {
    fun apply(info: ProductInfoInfo): ProductInfoUiModel
}
