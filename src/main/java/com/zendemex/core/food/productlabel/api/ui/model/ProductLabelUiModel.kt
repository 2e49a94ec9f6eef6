package com.zendemex.core.food.productlabel.api.ui.model

/**
 * The label drawn on a product: its [label] text in [textColor] on [placeholderColor] (hex colours).
 */
data class ProductLabelUiModel(
    val id: String,
    val textColor: String,
    val placeholderColor: String,
    val label: String,
) {
    /** The label's handle (its id), e.g. to tell which label a tapped product had. */
    val handle: String get() = id

    companion object {
        val EMPTY = ProductLabelUiModel("", "", "", "")
    }
}
