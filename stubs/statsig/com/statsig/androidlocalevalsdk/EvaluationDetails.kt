// Stand-in for the Statsig Android local-evaluation SDK, which Maven Central does not serve: how an evaluation was made.
package com.statsig.androidlocalevalsdk

data class EvaluationDetails(val reason: EvaluationReason, val time: Long = System.currentTimeMillis())
