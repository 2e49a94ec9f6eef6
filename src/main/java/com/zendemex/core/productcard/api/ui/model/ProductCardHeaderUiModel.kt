/*
 * Holds a product card's header: title, subtitle, image, a label and spicy-icon data.
 */
package com.zendemex.core.productcard.api.ui.model

import com.zendemex.core.food.productlabel.api.ui.model.ProductLabelUiModel
import com.zendemex.core.food.producttags.api.ui.model.ProductSpicyIconUiModel

data class ProductCardHeaderUiModel(
    val title: String,
    val subtitle: String,
    val image: ProductCardImageUiModel,
    val label: ProductLabelUiModel,
    val spicyIcons: ProductSpicyIconUiModel,
)
