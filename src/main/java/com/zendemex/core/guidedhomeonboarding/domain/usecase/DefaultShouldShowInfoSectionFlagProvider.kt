package com.zendemex.core.guidedhomeonboarding.domain.usecase

import com.zendemex.core.guidedhomeonboarding.domain.experiment.GuidedHomeOnboardingExperiment
import com.zendemex.core.guidedhomeonboarding.domain.model.GuidedHomeOnboardingVariation
import com.zendemex.core.guidedhomeonboarding.ui.model.DeliveryIndex

/**
 * Decides whether to show the info section based on delivery index and onboarding experiment variant.
 * The section is shown only for the first delivery and only in the V1 comms variant.
 */
class DefaultShouldShowInfoSectionFlagProvider(
    private val experiment: GuidedHomeOnboardingExperiment,
) : ShouldShowInfoSectionFlagProvider {

    /**
     * The index check runs first, so the experiment is only queried for the first delivery.
     */
    override operator fun invoke(deliveryIndex: DeliveryIndex): Boolean =
        deliveryIndex == DeliveryIndex.FIRST && isGuidedOnboardingV1Comms()
    /**
     * V2_SHORT and CONTROL get no info section.
     */
    private fun isGuidedOnboardingV1Comms(): Boolean =
        experiment.getVariant() == GuidedHomeOnboardingVariation.GUIDED_ONBOARDING_V1_COMMS
}
