// Stand-in for the Statsig Android local-evaluation SDK, which Maven Central does not serve: the outcome of initialize.
package com.statsig.androidlocalevalsdk

data class InitializationDetails(
    val duration: Long,
    val success: Boolean,
    val failureDetails: InitializeFailReason? = null,
)

data class InitializeFailReason(val statusCode: Int, val exception: Exception?)
