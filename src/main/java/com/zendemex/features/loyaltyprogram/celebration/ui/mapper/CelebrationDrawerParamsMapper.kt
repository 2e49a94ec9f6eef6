package com.zendemex.features.loyaltyprogram.celebration.ui.mapper

import com.zendemex.features.loyaltyprogram.hub.domain.model.OpenCelebrationDrawerInfo
import com.zendemex.features.loyaltyprogram.hub.ui.model.CelebrationDrawerParams
import com.zendemex.features.loyaltyprogram.hub.ui.model.CelebrationDrawerType

internal class CelebrationDrawerParamsMapper(
    private val celebrationUiMapper: CelebrationUiMapper,
) {
    /**
     * One params per info, in the input order. A drawer that could not load its benefits (ERROR)
     * opens without the celebration animation.
     */
    fun apply(infoList: List<OpenCelebrationDrawerInfo>): List<CelebrationDrawerParams> =
        infoList.map { celebrationInfo ->
            val uiModel = celebrationUiMapper.apply(celebrationInfo)
            CelebrationDrawerParams(
                milestoneId = celebrationInfo.id,
                title = uiModel.title,
                description = uiModel.description,
                icon = uiModel.icon,
                benefits = uiModel.benefits,
                type = uiModel.type,
                isAnimated = uiModel.type != CelebrationDrawerType.ERROR,
            )
        }
}
