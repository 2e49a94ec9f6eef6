/*
 * Reports whether the current experimentation user falls into the test variation of any of three
 * experiments.
 */
package com.zendemex.core.hellofriends.domain.usecase

import com.zendemex.experimentation.api.provider.CustomerExperimentationUserProvider
import com.zendemex.experimentation.api.provider.ExperimentationProvider
import javax.inject.Inject

class IsCharlesExperimentEnabled @Inject constructor(
    private val experimentationProvider: ExperimentationProvider,
    private val userProvider: CustomerExperimentationUserProvider
) {

    /**
     * The || chain short-circuits, so later experiments are not decided once an earlier one
     * matches.
     */
    operator fun invoke(): Boolean =
        isExperimentEnabled(CHARLES_EXPERIMENT_KEY_GB) ||
            isExperimentEnabled(CHARLES_EXPERIMENT_KEY_FR) ||
            isExperimentEnabled(CHARLES_EXPERIMENT_KEY_IE)

    /**
     * A decision counts only when its variation key equals TEST_KEY exactly, case-sensitively. Any
     * other variation gives false.
     */
    private fun isExperimentEnabled(experimentKey: String): Boolean =
        experimentationProvider.decide(
            experimentKey,
            userProvider.user()
        ).variationKey == TEST_KEY

    companion object {
        private const val CHARLES_EXPERIMENT_KEY_GB = "charles_experiment_in_gb"
        private const val CHARLES_EXPERIMENT_KEY_FR = "charles_experiment_in_fr"
        private const val CHARLES_EXPERIMENT_KEY_IE = "charles_experiment_in_ie"
        private const val TEST_KEY = "Test"
    }
}
