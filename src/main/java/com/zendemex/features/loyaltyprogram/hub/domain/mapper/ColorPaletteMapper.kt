package com.zendemex.features.loyaltyprogram.hub.domain.mapper

import com.zendemex.core.loyaltyprogram.domain.model.EnrollmentMilestoneStatus
import com.zendemex.features.loyaltyprogram.hub.domain.model.MilestoneColorPalette

/**
 * The palette of a level's celebration: a reached level is drawn unlocked. A cold-start
 * customer's first level (number 1, or 2 once level numbers start at 2) is already theirs when
 * they join, so it is drawn unlocked whatever its state.
 */
class ColorPaletteMapper {

    fun apply(
        status: EnrollmentMilestoneStatus,
        number: Int,
        isColdStart: Boolean,
        isLevelNumberIncreaseEnabled: Boolean,
    ): MilestoneColorPalette {
        val firstLevel = if (isLevelNumberIncreaseEnabled) 2 else 1
        return if (status == EnrollmentMilestoneStatus.REACHED || (isColdStart && number == firstLevel)) {
            MilestoneColorPalette.UNLOCKED
        } else {
            MilestoneColorPalette.IN_PROGRESS
        }
    }
}
