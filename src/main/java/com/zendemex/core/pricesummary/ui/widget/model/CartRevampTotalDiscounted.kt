/*
 * Builds a discounted cart total row whose cost combines the original value, final value and
 * styles; testTag becomes the row key.
 */
package com.zendemex.core.pricesummary.ui.widget.model

class CartRevampTotalDiscounted(
    label: String,
    originalValue: String,
    finalValue: String,
    testTag: String,
    styles: CartRevampStyles
) : ItemCostUiModel(
    labelStyle = styles.labelStyle,
    label = label,
    cost = TotalDiscounted(originalValue, finalValue, styles),
    key = testTag,
    hasInfoIcon = false
)
