/*
 * Click callbacks for the discard dialog; both default to doing nothing.
 */
package com.zendemex.features.browsebycategories.ui.screen.editablemenu.model.discardconfirmation

data class DiscardConfirmationActions(
    val onKeepEditingClick: () -> Unit = {},
    val onDiscardClick: () -> Unit = {},
)
