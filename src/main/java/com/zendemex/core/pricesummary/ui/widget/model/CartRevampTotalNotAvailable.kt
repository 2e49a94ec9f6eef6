/*
 * Builds a cart total row for a price that isn't available, with the message as its cost; unlike
 * the other CartRevamp totals, it shows an info icon.
 */
package com.zendemex.core.pricesummary.ui.widget.model

class CartRevampTotalNotAvailable(
    label: String,
    message: String,
    testTag: String,
    styles: CartRevampStyles = CartRevampStyles()
) : ItemCostUiModel(
    labelStyle = styles.labelStyle,
    label = label,
    cost = PriceUiModel.SimplePrice.NotAvailable(message),
    key = testTag,
    hasInfoIcon = true
)
