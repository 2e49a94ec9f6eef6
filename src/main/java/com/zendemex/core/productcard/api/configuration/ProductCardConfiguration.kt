/*
 * Bundles the display layout, footer type, indicator choice and a selection-border flag that
 * together describe how a product card is built.
 */
package com.zendemex.core.productcard.api.configuration

import com.zendemex.core.productfooter.api.configuration.ProductCardFooterType

data class ProductCardConfiguration(
    val displayType: ProductCardDisplayType,
    val footerType: ProductCardFooterType,
    val indicatorType: ProductCardIndicatorType,
    val showSelectionBorder: Boolean,
)
