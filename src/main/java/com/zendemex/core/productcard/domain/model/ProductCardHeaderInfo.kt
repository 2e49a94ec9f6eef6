/*
 * Holds the header section of a product card: title, subtitle, image and label.
 */
package com.zendemex.core.productcard.domain.model

import com.zendemex.core.food.productlabel.api.domain.model.ProductLabelInfo

data class ProductCardHeaderInfo(
    val title: String,
    val subtitle: String,
    val image: ProductCardImageInfo,
    val label: ProductLabelInfo,
)
