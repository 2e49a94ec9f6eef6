/*
 * Decides whether the store-cart benefit touchpoints experiment is on for the current user. Any
 * variation other than Control counts as enabled, and the experiment counts as off when no
 * decision can be made.
 */
package com.zendemex.benefitbanner.domain.experiment

import com.zendemex.experimentation.api.model.Decision
import com.zendemex.experimentation.api.provider.CustomerExperimentationUserProvider
import com.zendemex.experimentation.api.provider.ExperimentationProvider

import timber.log.Timber

class DefaultBenefitsExperimentStateProvider(
    private val experimentationProvider: ExperimentationProvider,
    private val userProvider: CustomerExperimentationUserProvider
) : BenefitsExperimentStateProvider {

    companion object {
        private object ExperimentKeys {
            const val NEW_BENEFIT_TOUCHPOINTS_STORE_CART = "new-benefit-touchpoints-store-cart"
        }

        private object ExperimentVariationKeys {
            const val Control = "Control"
        }
    }

    /**
     * getDecision may be called twice here, so the provider is asked twice; when the first call
     * returns NotInExperiment, the second call is skipped.
     */
    override fun isEnabled(): Boolean {
        return getDecision() != Decision.NotInExperiment && getDecision().variationKey != ExperimentVariationKeys.Control
    }

    private fun getDecision(): Decision =
        try {
            experimentationProvider.decide(ExperimentKeys.NEW_BENEFIT_TOUCHPOINTS_STORE_CART, userProvider.user())
        } catch (e: IllegalStateException) {
            Timber.e(
                e,
                "Failed to get the decision for experiment BenefitTouchpointsVariationProvider, mostly likely user not authenticated"
            )
            Decision.NotInExperiment
        }
}
