package com.zendemex.features.loyaltyprogram.hub.ui.view.properties

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/**
 * The animated sizes of the fresh-start banner, between its expanded and sticky look.
 */
data class FreshStartBannerStyleModifiers(
    val cornerRadius: Dp,
    val cardInnerVerticalPadding: Dp,
    val outerHorizontalPadding: Dp,
    val imageSize: Dp,
    val iconTextSpacing: Dp,
    val titleFontSize: TextUnit,
    val titleLineHeight: TextUnit,
    val subtitlePadding: Dp,
    val spacerWeight: Float,
)
