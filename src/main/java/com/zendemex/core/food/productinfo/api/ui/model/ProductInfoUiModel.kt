package com.zendemex.core.food.productinfo.api.ui.model

/**
 * The facts under a product, in a single row ([Compact]), wrapped with their labels ([Extended]),
 * or none.
 */
sealed class ProductInfoUiModel {
    data class Compact(val infoList: List<ProductInfoLabelUiModel>) : ProductInfoUiModel()
    data class Extended(val infoList: List<ProductInfoLabelUiModel>) : ProductInfoUiModel()
    object None : ProductInfoUiModel()
}
