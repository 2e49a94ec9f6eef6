package com.zendemex.features.loyaltyprogram.hub.ui.model

import androidx.compose.ui.graphics.Color

/**
 * The hub's header: the program's name, the customer's progress line and the about link.
 */
data class ToolbarUiModel(
    val title: String,
    val subtitle: String,
    val aboutText: String,
    val backgroundColor: Color,
    val textColor: Color,
)
