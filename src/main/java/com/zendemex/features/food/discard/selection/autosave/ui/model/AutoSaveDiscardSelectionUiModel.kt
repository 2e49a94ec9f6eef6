/*
 * The ready-to-show title, message and two button labels of the discard warning.
 */
package com.zendemex.features.food.discard.selection.autosave.ui.model

data class AutoSaveDiscardSelectionUiModel(
    val title: String,
    val message: String,
    val continueSelecting: String,
    val discardSelection: String
)
