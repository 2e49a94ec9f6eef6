/*
 * Builds a cart total row whose cost comes from the final value and the styles, with no info icon.
 */
package com.zendemex.core.pricesummary.ui.widget.model

class CartRevampTotal(
    label: String,
    finalValue: String,
    testTag: String,
    styles: CartRevampStyles
) : ItemCostUiModel(
    labelStyle = styles.labelStyle,
    label = label,
    cost = Total(finalValue, styles),
    key = testTag,
    hasInfoIcon = false
)
