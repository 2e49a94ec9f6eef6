/*
 * Options that pair an optional mutual-exclusion key with a switch for the exposure event.
 */
package com.galtezo.externalnativemodules

public data class ExperimentOptions(
    val mutualExclusionKey: String?,
    val disableExposureEvent: Boolean,
)
