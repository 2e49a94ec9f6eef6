// Stand-in for the Statsig Android local-evaluation SDK, which Maven Central does not serve: options of one layer read.
package com.statsig.androidlocalevalsdk

data class GetLayerOptions(
    val disableExposureLogging: Boolean = false,
    val stickyVariationsProfile: Map<String, String>? = null,
)
