package com.zendemex.experimentation.api.model

/**
 * How to decide: within the layer [mutualExclusionKey] (experiments that exclude each other), and
 * whether to log an exposure for the decision.
 */
data class Options(
    val mutualExclusionKey: String? = null,
    val disableExposureEvent: Boolean = false,
)
