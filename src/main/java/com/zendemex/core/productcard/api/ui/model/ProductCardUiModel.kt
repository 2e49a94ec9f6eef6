/*
 * Combines header, body, indicator and footer models with selection, border, add-on and
 * accessibility data into one list item per product card, keyed by its id.
 */
package com.zendemex.core.productcard.api.ui.model

import com.zendemex.core.productfooter.api.ui.model.ProductFooterUiModel
import com.zendemex.support.presentation.model.ListItemUiModel

data class ProductCardUiModel(
    override val id: String,
    val isSelected: Boolean,
    val header: ProductCardHeaderUiModel,
    val body: ProductCardBodyUiModel,
    val indicator: ProductCardIndicatorUiModel,
    val footer: ProductFooterUiModel,
    val cardAccessibility: String,
    val shouldUseBorder: Boolean,
    val isAddon: Boolean,
) : ListItemUiModel
