package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.unpause

/**
 * The texts of the dialog that asks before a skipped week is unpaused.
 */
data class UnpauseConfirmationDialogUiModel(
    val title: String,
    val description: String,
    val positiveButtonText: String,
    val negativeButtonText: String,
)
