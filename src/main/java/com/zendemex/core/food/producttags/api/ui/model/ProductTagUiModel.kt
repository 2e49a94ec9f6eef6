package com.zendemex.core.food.producttags.api.ui.model

import androidx.annotation.ColorRes

/**
 * One tag drawn under a product: its [label] text, read out as [name].
 */
data class ProductTagUiModel(
    val name: String,
    val label: String,
    @ColorRes val textColor: Int,
    @ColorRes val backgroundColor: Int,
) {
    val text: String get() = label
    val accessibility: String get() = name
}
