package com.zendemex.features.loyaltyprogram.celebration.ui.mapper

import com.zendemex.features.loyaltyprogram.hub.domain.model.OpenCelebrationDrawerInfo
import com.zendemex.features.loyaltyprogram.hub.ui.model.CelebrationDrawerParams
import com.zendemex.features.loyaltyprogram.hub.ui.model.CelebrationDrawerType
import com.zendemex.loyaltybrand.LoyaltyBrand

class CelebrationDrawerParamsMapper(
    private val celebrationUiMapper: CelebrationUiMapper,
    private val loyaltyBrand: LoyaltyBrand,
) {
    fun apply(infoList: List<OpenCelebrationDrawerInfo>): List<CelebrationDrawerParams> {
        // These models exist only to find the first small milestone ahead of the loop; the list
        // returned below keeps the input order and length, one params per info.
        val uiModels = infoList.map { celebrationInfo -> celebrationUiMapper.apply(celebrationInfo) }
        val firstSmallMilestoneCelebrationUiModel = uiModels.find { it.type == CelebrationDrawerType.SMALL_MILESTONE }
        return infoList
            .map { celebrationInfo ->
                val uiModel = celebrationUiMapper.apply(celebrationInfo)
                CelebrationDrawerParams(
                    id = celebrationInfo.id,
                    title = uiModel.title,
                    description = uiModel.description,
                    icon = uiModel.icon,
                    benefitIds = uiModel.benefits,
                    type = uiModel.type,
                    showDoItLaterButton = uiModel == firstSmallMilestoneCelebrationUiModel && loyaltyBrand != LoyaltyBrand.FACTOR,
                )
            }
    }
}
