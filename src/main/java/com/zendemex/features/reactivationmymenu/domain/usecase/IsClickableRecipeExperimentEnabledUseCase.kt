/*
 * Decides the clickable-recipe flag anew on each subscription of the returned Single, by asking
 * the experimentation provider for the current customer's decision.
 */
package com.zendemex.features.reactivationmymenu.domain.usecase

import com.zendemex.experimentation.api.model.Decision
import com.zendemex.experimentation.api.provider.CustomerExperimentationUserProvider
import com.zendemex.experimentation.api.provider.ExperimentationProvider
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import timber.log.Timber
import javax.inject.Inject

/**
 * Whether the coming-up recipes of the reactivation menu open their details: the customer is in
 * the clickable-recipe experiment in another variation than the control.
 */
class IsClickableRecipeExperimentEnabledUseCase @Inject constructor(
    private val experimentationProvider: ExperimentationProvider,
    private val userProvider: CustomerExperimentationUserProvider,
) : UseCase<Unit, Boolean> {

    override fun get(params: Unit): Single<Boolean> = Single.fromCallable {
        // Only an IllegalStateException is logged and turned into NotInExperiment; any other
        // exception fails the Single.
        val decision = try {
            experimentationProvider.decide(EXPERIMENT_KEY, userProvider.user())
        } catch (e: IllegalStateException) {
            Timber.e(e, "No experiment decision for $EXPERIMENT_KEY")
            Decision.NotInExperiment
        }
        // NotInExperiment gives false, and a decision whose variation key is "Control" gives
        // false; any other variation key, such as "B", gives true.
        decision != Decision.NotInExperiment && decision.variationKey != CONTROL
    }

    private companion object {
        const val EXPERIMENT_KEY = "reactivation-my-menu-clickable-recipe"
        /**
         * Compared exactly, with case, so only the spelling "Control" counts as the control
         * variation.
         */
        const val CONTROL = "Control"
    }
}
