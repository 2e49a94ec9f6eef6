/*
 * Maps each MilestoneColorPalette value to the raw resource id of its level animation. The when
 * has no else branch, so a new palette value does not compile until it gets an animation here.
 */
package com.zendemex.features.loyaltyprogram.celebration.ui.mapper

import androidx.annotation.RawRes
import com.zendemex.features.loyaltyprogram.R
import com.zendemex.features.loyaltyprogram.hub.domain.model.MilestoneColorPalette

/**
 * The level animation drawn in a palette.
 */
class MilestoneRawUiMapper {

    @RawRes
    fun apply(palette: MilestoneColorPalette): Int = when (palette) {
        MilestoneColorPalette.UNLOCKED -> R.raw.animated_unlocked_level
        MilestoneColorPalette.IN_PROGRESS -> R.raw.animated_in_progress_level
    }
}
