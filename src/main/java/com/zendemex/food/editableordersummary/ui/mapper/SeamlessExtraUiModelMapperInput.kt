/*
 * Holds the inputs that apply forwards to toSeamlessExtraUiModel. The country and enabled state
 * come from the mapper instead.
 */
package com.zendemex.food.editableordersummary.ui.mapper

import com.zendemex.subscription.api.model.ProductType

internal data class SeamlessExtraUiModelMapperInput(
    val maxCourseSize: Int,
    val minCourseSize: Int,
    val courseQuantity: Int,
    val subscriptionProductType: String,
    val productTypeMap: Map<Int, ProductType>,
)
