package com.zendemex.features.loyaltyprogram.hub.ui.model

import com.zendemex.benefit.api.model.BenefitRequestInfo

/**
 * Whether the benefits drawer of a tapped milestone or reward is to be opened.
 */
internal sealed interface BenefitDrawerNavigation {
    data object DoNothing : BenefitDrawerNavigation

    data class Show(
        val rewardDrawerHeader: RewardDrawerHeaderUiModel,
        val listOfBenefitsInfo: List<BenefitRequestInfo>,
    ) : BenefitDrawerNavigation
}
