/*
 * Tells whether the current user is in an active, non-control variation of a named experiment,
 * using a decision fetched from the experimentation provider.
 */
package com.zendemex.core.homedeliveries.domain

import com.zendemex.core.homedeliveries.domain.model.HomeDeliveriesVariant
import com.zendemex.experimentation.api.model.Decision
import com.zendemex.experimentation.api.provider.CustomerExperimentationUserProvider
import com.zendemex.experimentation.api.provider.ExperimentationProvider

class HomeDeliveriesExperimentStateProvider(
    private val experimentationProvider: ExperimentationProvider,
    private val userProvider: CustomerExperimentationUserProvider
) {

    /**
     * False both when the user is outside the experiment and when the user is assigned to control.
     * Reading decision twice here calls decide twice.
     */
    val isVariation: Boolean
        get() = decision.variationKey != Decision.NotInExperiment.variationKey &&
            decision.variationKey != HomeDeliveriesVariant.CONTROL.key

    /**
     * This is a getter, not a stored value, so each read calls decide with the current user and
     * nothing is cached.
     */
    private val decision
        get() = experimentationProvider.decide(
            EXPERIMENT_NAME,
            userProvider.user()
        )

    private companion object {
        const val EXPERIMENT_NAME = "dsat5424_new_homepage_iteration_cooking_focused_delivered_state"
    }
}
