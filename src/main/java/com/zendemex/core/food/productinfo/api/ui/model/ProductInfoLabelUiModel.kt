package com.zendemex.core.food.productinfo.api.ui.model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

/**
 * One fact under a product: an optional [icon] (0 for none), its [label] and [value], and the
 * test tags of its parts.
 */
data class ProductInfoLabelUiModel(
    @DrawableRes val icon: Int,
    @ColorRes val iconColor: Int,
    val label: String,
    val value: String,
    @ColorRes val valueColor: Int,
    val testTag: TestTag,
) {
    data class TestTag(val view: String, val label: String, val value: String)
}
