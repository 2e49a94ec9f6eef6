/*
 * Gathers everything one product card needs: its id, chosen quantity, sold-out, selected and addon
 * flags, and its header, indicator, body and footer sections.
 */
package com.zendemex.core.productcard.domain.model

import com.zendemex.core.productfooter.api.domain.model.ProductFooterInfo

data class ProductCardInfo(
    val id: String,
    val quantityChosen: Int,
    val isSoldOut: Boolean,
    val isSelected: Boolean,
    val header: ProductCardHeaderInfo,
    val indicator: ProductCardIndicatorInfo,
    val body: ProductCardBodyInfo,
    val footer: ProductFooterInfo,
    val isAddon: Boolean,
)
