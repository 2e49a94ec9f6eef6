package com.zendemex.features.legacy.features.hmt.ui.model

/** The confirmation of a delivery's new day and slot. */
data class RescheduleConfirmationUiModel(
    val title: String,
    val description: String,
    val buttonText: String,
) {
    companion object {
        val EMPTY = RescheduleConfirmationUiModel("", "", "")
    }
}
