package com.zendemex.features.loyaltyprogram.hub.ui.view.properties

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/**
 * The animated sizes of a reached level's card, between its expanded and collapsed look.
 */
internal data class RegularMilestoneStyleModifiers(
    val cardVerticalPadding: Dp,
    val cardHorizontalPadding: Dp,
    val cardInnerVerticalPadding: Dp,
    val cornerRadius: Dp,
    val titleFontSize: TextUnit,
    val titleLineHeight: TextUnit,
    val benefitsTopPadding: Dp,
    val benefitFontSize: TextUnit,
    val benefitLineHeight: TextUnit,
    val imageSize: Dp,
)
