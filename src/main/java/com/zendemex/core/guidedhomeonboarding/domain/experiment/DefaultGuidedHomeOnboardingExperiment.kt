/*
 * Maps the experimentation service's decision for the current user on the guided onboarding
 * homepage experiment to a variation. getVariant has no caching and isExperimentActive builds on
 * it, so every check calls decide anew.
 */
package com.zendemex.core.guidedhomeonboarding.domain.experiment

import com.zendemex.core.guidedhomeonboarding.domain.model.GuidedHomeOnboardingVariation
import com.zendemex.experimentation.api.model.Decision
import com.zendemex.experimentation.api.model.ExperimentationUser
import com.zendemex.experimentation.api.provider.CustomerExperimentationUserProvider
import com.zendemex.experimentation.api.provider.ExperimentationProvider

class DefaultGuidedHomeOnboardingExperiment(
    private val experimentationProvider: ExperimentationProvider,
    private val userProvider: CustomerExperimentationUserProvider,
) : GuidedHomeOnboardingExperiment {

    override fun getVariant(): GuidedHomeOnboardingVariation =
        when (getDecisionForUser(userProvider.user()).variationKey) {
            GUIDED_ONBOARDING_V1_COMMS -> GuidedHomeOnboardingVariation.GUIDED_ONBOARDING_V1_COMMS
            GUIDED_ONBOARDING_V2_SHORT -> GuidedHomeOnboardingVariation.GUIDED_ONBOARDING_V2_SHORT
            else -> GuidedHomeOnboardingVariation.CONTROL
        }

    /**
     * True for either V1 comms or V2 short; false only for CONTROL.
     */
    fun isExperimentActive(): Boolean = getVariant() != GuidedHomeOnboardingVariation.CONTROL

    private fun getDecisionForUser(user: ExperimentationUser): Decision =
        experimentationProvider.decide(
            flagKey = EXPERIMENT_KEY,
            user = user,
        )

    private companion object {
        const val EXPERIMENT_KEY = "guided_onboarding_homepage_iteration"
        const val GUIDED_ONBOARDING_V1_COMMS = "v1_with_onboarding_comms"
        const val GUIDED_ONBOARDING_V2_SHORT = "v2_short"
    }
}
