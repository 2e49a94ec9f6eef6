/*
 * Derives a raw resource id for a celebration drawer in two steps: colorPaletteMapper reduces four
 * fields of the info to an intermediate value, and rawUiMapper maps that value to the resource.
 */
package com.zendemex.features.loyaltyprogram.celebration.ui.mapper

import androidx.annotation.RawRes
import com.zendemex.features.loyaltyprogram.hub.domain.mapper.ColorPaletteMapper
import com.zendemex.features.loyaltyprogram.hub.domain.model.OpenCelebrationDrawerInfo

class CelebrationDrawerMilestoneImageMapper(
    private val colorPaletteMapper: ColorPaletteMapper,
    private val rawUiMapper: MilestoneRawUiMapper,
) {
    /**
     * Other info fields, such as id or hubNotification, do not affect the returned id.
     */
    @RawRes
    fun apply(celebrationInfo: OpenCelebrationDrawerInfo): Int =
        colorPaletteMapper
            .apply(
                status = celebrationInfo.status,
                number = celebrationInfo.number,
                isColdStart = celebrationInfo.isColdStart,
                isLevelNumberIncreaseEnabled = celebrationInfo.isLevelNumberIncreaseEnabled,
            ).let { rawUiMapper.apply(it) }
}
