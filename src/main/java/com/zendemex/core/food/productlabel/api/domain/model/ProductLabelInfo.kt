package com.zendemex.core.food.productlabel.api.domain.model

/**
 * A product's label as the menu sends it; missing colours fall back to the design colours.
 */
data class ProductLabelInfo(
    val id: String,
    val text: String,
    val foregroundColor: String? = null,
    val backgroundColor: String? = null,
)
