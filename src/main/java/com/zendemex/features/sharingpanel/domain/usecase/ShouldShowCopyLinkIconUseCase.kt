/*
 * Decides whether to show the copy link icon from the experiment decision for the current user: it
 * is shown only when the user is in the experiment and not in the control variation.
 */
package com.zendemex.features.sharingpanel.domain.usecase

import com.zendemex.experimentation.api.model.Decision
import com.zendemex.experimentation.api.provider.CustomerExperimentationUserProvider
import com.zendemex.experimentation.api.provider.ExperimentationProvider
import javax.inject.Inject

class ShouldShowCopyLinkIconUseCase @Inject constructor(
    private val experimentationProvider: ExperimentationProvider,
    private val userProvider: CustomerExperimentationUserProvider,
) {

    /**
     * getDecision may be called twice per check; && skips the second call when the user is not in
     * the experiment.
     */
    operator fun invoke(): Boolean =
        getDecision() != Decision.NotInExperiment &&
            getDecision().variationKey != VIRAL_LOOP_ENHANCEMENT_EXPERIMENT_CONTROL_VARIATION

    private fun getDecision(): Decision =
        experimentationProvider.decide(
            flagKey = VIRAL_LOOP_ENHANCEMENT_EXPERIMENT_KEY,
            user = userProvider.user(),
        )

    private companion object {
        const val VIRAL_LOOP_ENHANCEMENT_EXPERIMENT_KEY = "viral_loop_enhancement"
        const val VIRAL_LOOP_ENHANCEMENT_EXPERIMENT_CONTROL_VARIATION = "Control"
    }
}
