package com.galtezo.externalnativemodules

/**
 * A JavaScript request to decide an experiment for a user; options may be absent.
 */
public data class DecideParameters(
    val experimentKey: String,
    val user: ExperimentationUser,
    val options: ExperimentOptions?,
)
