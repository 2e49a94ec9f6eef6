package com.zendemex.experimentation.api.model

/**
 * Which variation of an experiment the user is in.
 */
sealed class Decision {
    abstract val variationKey: String

    data class Variation(
        override val variationKey: String,
        val values: Map<String, Any?> = emptyMap(),
    ) : Decision()

    /**
     * The user is not allocated to the experiment (not targeted, or the experiment is unknown).
     */
    data object NotInExperiment : Decision() {
        override val variationKey: String = "not_in_experiment"
    }
}
