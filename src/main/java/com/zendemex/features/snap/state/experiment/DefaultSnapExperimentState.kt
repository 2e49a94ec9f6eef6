/*
 * Turns the SNAP experiment into a boolean that is true only for the Test variation, and works it
 * out again on every read.
 */
package com.zendemex.features.snap.state.experiment

import com.zendemex.snap.state.api.domain.experiment.SnapExperimentState

public class DefaultSnapExperimentState(
    private val experiment: SnapExperiment,
) : SnapExperimentState {

    public override val isEnabled: Boolean
        get() = isSnapExperimentEnabled()

    private fun isSnapExperimentEnabled(): Boolean = experiment.variation == SnapExperiment.Variation.Test
}
