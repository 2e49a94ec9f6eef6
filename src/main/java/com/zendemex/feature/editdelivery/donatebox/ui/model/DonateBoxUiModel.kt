package com.zendemex.feature.editdelivery.donatebox.ui.model

/**
 * The donate sheet: what donating a week's box means, its buttons and the terms, shown when
 * [isTncExpanded].
 */
data class DonateBoxUiModel(
    val title: String,
    val description: String,
    val cancelButtonText: String,
    val donateButtonText: String,
    val tncText: String,
    val toggleTncText: String,
    val isTncExpanded: Boolean,
) {
    companion object {
        val EMPTY = DonateBoxUiModel("", "", "", "", "", "", false)
    }
}
