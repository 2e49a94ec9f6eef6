package com.zendemex.features.loyaltyprogram.onboarding.ui.model

import androidx.compose.ui.graphics.Color

/** The colours of the disclaimer's plain text and of its underlined links. */
data class DisclaimerColors(
    val regularTextColor: Color,
    val underlinedTextColor: Color,
)
