package com.zendemex.features.browsebycategories.ui.screen.editablemenu.model.discardconfirmation

/**
 * The texts of the dialog that asks whether to discard the menu's unsaved changes.
 */
data class ConfirmDiscardDialogUiModel(
    val title: String,
    val message: String,
    val keepEditingButtonText: String,
    val discardButtonText: String,
)
