// Stand-in for the Statsig Android local-evaluation SDK, which Maven Central does not serve: a layer value.
package com.statsig.androidlocalevalsdk

class Layer(
    val name: String,
    val value: Map<String, Any?>,
    val ruleID: String,
    val groupName: String?,
    val allocatedExperiment: String?,
    val evaluationDetails: EvaluationDetails?,
)
