package com.zendemex.features.loyaltyprogram.onboarding.ui.view

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/** How the first page's information pill is drawn: its background, text style and inner padding. */
data class FreeInformationPillTextStyle(
    val backgroundColor: Color,
    val textStyle: TextStyle,
    val padding: PaddingValues,
)
