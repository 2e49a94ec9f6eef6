/*
 * Assembles the nudges indicator model from two sub-mappers. Each receives the same week mode from
 * the domain indicator, so the customization nudge and the pairing nudge always follow one mode.
 */
package com.zendemex.core.productcard.ui.mapper.indicator.nudges

import com.zendemex.core.productcard.api.ui.model.ProductCardIndicatorUiModel
import com.zendemex.core.productcard.domain.model.ProductCardIndicatorInfo

class NudgesIndicatorUiModelMapper(
    private val customizationNudgeUiModelMapper: CustomizationNudgeIndicatorUiModelMapper,
    private val pairingNudgeUiModelMapper: PairingNudgeIndicatorUiModelMapper
) {
    operator fun invoke(indicator: ProductCardIndicatorInfo.Nudges) = ProductCardIndicatorUiModel.Nudges(
        customization = customizationNudgeUiModelMapper(indicator.customization, indicator.mode),
        pairing = pairingNudgeUiModelMapper(indicator.pairing, indicator.mode)
    )
}
