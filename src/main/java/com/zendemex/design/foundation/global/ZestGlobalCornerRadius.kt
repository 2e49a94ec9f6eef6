package com.zendemex.design.foundation.global

import androidx.compose.ui.unit.dp

object ZestGlobalCornerRadius {

    /**
     * 999dp is larger than half of any usual component height, so corners become fully round.
     */
    private val Circle = 999.dp
    private val None = 0.dp
    private val Small = 4.dp
    val Medium = 8.dp
    val Large = 12.dp
    val ExtraLarge = 16.dp
    private val ExtraExtraLarge = 24.dp
    val ExtraExtraExtraLarge = 32.dp
    val Pill = Circle

}
