// Stand-in for the Statsig Android local-evaluation SDK, which Maven Central does not serve: options of one experiment read.
package com.statsig.androidlocalevalsdk

/** [userPersistedValues] maps an experiment key to the group the user was held in before. */
data class GetExperimentOptions(
    val disableExposureLogging: Boolean = false,
    val userPersistedValues: Map<String, String>? = null,
)
