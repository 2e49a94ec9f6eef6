package com.zendemex.features.legacy.features.hmt.ui.model

/** The notice that a delivery's day moves: its texts and the labels of its two choices. */
data class DelayDialogUiModel(
    val title: String,
    val subtitle: String,
    val positiveActionButton: String,
    val closeActionButton: String,
) {
    companion object {
        val EMPTY = DelayDialogUiModel("", "", "", "")
    }
}
