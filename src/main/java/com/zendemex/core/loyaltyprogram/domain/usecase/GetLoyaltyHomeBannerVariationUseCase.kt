/*
 * Picks the home-banner variation: it is CONTROL unless a feature flag is on and the milestones
 * use the alternate program structure. In that case, an experiment decision for the current
 * experimentation user selects the variation by matching its variation key against each
 * variation's key.
 */
package com.zendemex.core.loyaltyprogram.domain.usecase

import com.zendemex.core.loyaltyprogram.domain.model.EnrollmentMilestone
import com.zendemex.core.loyaltyprogram.domain.model.LoyaltyHomeBannerVariation
import com.zendemex.experimentation.api.provider.CustomerExperimentationUserProvider
import com.zendemex.experimentation.api.provider.ExperimentationProvider
import com.zendemex.featureflagapi.FeatureFlagProvider

class GetLoyaltyHomeBannerVariationUseCase(
    private val featureFlagProvider: FeatureFlagProvider,
    private val experimentationProvider: ExperimentationProvider,
    private val userProvider: CustomerExperimentationUserProvider
) {
    /**
     * The flag is checked first, and && short-circuits, so the milestones are inspected and the
     * experiment decided only when the flag is on.
     */
    operator fun invoke(milestones: List<EnrollmentMilestone>): LoyaltyHomeBannerVariation =
        if (isFeatureFlagOn() && isAlternateProgramStructure(milestones))
            getExperimentVariant()
        else
            LoyaltyHomeBannerVariation.CONTROL

    private fun getExperimentVariant(): LoyaltyHomeBannerVariation =
        experimentationProvider
            .decide(POST_OPT_IN_ANIMATED_BANNER_EXPERIMENT, userProvider.user())
            .let { decision ->
                val variant = LoyaltyHomeBannerVariation.entries.find { it.key == decision.variationKey }
                // A variation key that matches no entry falls back to CONTROL instead of failing.
                variant ?: LoyaltyHomeBannerVariation.CONTROL
            }

    private fun isFeatureFlagOn() = featureFlagProvider.isEnabled(LOYALTY_PROGRAM_POST_OPT_IN_BANNER)

    // This is to control the banner just in case only for alternate program structure
    private fun isAlternateProgramStructure(milestones: List<EnrollmentMilestone>): Boolean =
        milestones.filterIsInstance<EnrollmentMilestone.Normal>().firstOrNull()?.benefits?.isEmpty() == true

    private companion object {
        const val LOYALTY_PROGRAM_POST_OPT_IN_BANNER = "loyalty_program_animated_post_opt_in_banner"
        const val POST_OPT_IN_ANIMATED_BANNER_EXPERIMENT = "post_opt_in_animated_banner"
    }
}
