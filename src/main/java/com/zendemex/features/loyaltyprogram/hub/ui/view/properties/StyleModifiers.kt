package com.zendemex.features.loyaltyprogram.hub.ui.view.properties

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/**
 * The animated sizes of a locked level's divider card, between its expanded and collapsed look.
 */
data class StyleModifiers(
    val outerHorizontalPadding: Dp,
    val outerVerticalPadding: Dp,
    val horizontalPadding: Dp,
    val verticalPadding: Dp,
    val cornerRadius: Dp,
    val iconTitleSpacing: Dp,
    val imageSize: Dp,
    val titleFontSize: TextUnit,
    val titleLineHeight: TextUnit,
    val spacerWeight: Float,
)
