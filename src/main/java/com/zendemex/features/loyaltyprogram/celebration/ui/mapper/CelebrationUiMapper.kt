package com.zendemex.features.loyaltyprogram.celebration.ui.mapper

import com.zendemex.features.loyaltyprogram.hub.domain.model.OpenCelebrationDrawerInfo
import com.zendemex.features.loyaltyprogram.hub.ui.model.OpenCelebrationDrawerUiModel

/**
 * The texts, icon and benefits of a milestone's celebration drawer.
 */
internal interface CelebrationUiMapper {
    fun apply(celebrationInfo: OpenCelebrationDrawerInfo): OpenCelebrationDrawerUiModel
}
