package com.zendemex.features.legacy.features.demandsteering.permanentswitch.ui.models

/** One choice of the permanent switch: its [text], whether it moves all later deliveries too, and whether it is chosen. */
data class PermanentSwitchOptionUiModel(
    val text: String,
    val forAll: Boolean,
    val isSelected: Boolean,
)
