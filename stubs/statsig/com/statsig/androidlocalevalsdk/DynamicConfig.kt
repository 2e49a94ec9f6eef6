// Stand-in for the Statsig Android local-evaluation SDK, which Maven Central does not serve: a config or experiment value.
package com.statsig.androidlocalevalsdk

class DynamicConfig(
    val name: String,
    val value: Map<String, Any?>,
    val ruleID: String,
    val groupName: String?,
    val evaluationDetails: EvaluationDetails?,
)
