package com.zendemex.core.food.productlabel.api.ui.mapper

import com.zendemex.core.food.productlabel.api.domain.model.ProductLabelInfo
import com.zendemex.core.food.productlabel.api.ui.model.ProductLabelUiModel

/**
 * The label drawn on a product: its own, a "sold out" one, or none.
 */
interface ProductLabelUiModelMapper {
    fun get(info: ProductLabelInfo?, isSoldOut: Boolean, isSelected: Boolean): ProductLabelUiModel
}
