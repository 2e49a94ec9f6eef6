package com.zendemex.features.loyaltyprogram.hub.ui.view.celebration.fullscreen

import androidx.annotation.RawRes

/**
 * The full-screen celebration of the level reached last: its animation and texts.
 */
internal data class MilestoneCelebrationUiModel(
    @RawRes val animation: Int,
    val title: String,
    val description: String,
    val ctaText: String,
)
