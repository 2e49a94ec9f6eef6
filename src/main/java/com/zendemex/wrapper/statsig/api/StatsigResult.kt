package com.zendemex.wrapper.statsig.api

/**
 * One evaluated config, experiment or layer. [groupName] is the variant; null when the user is in no
 * group.
 */
data class StatsigResult(
    val name: String,
    val value: Map<String, Any?>,
    val groupName: String?,
    val ruleId: String,
    val allocatedExperiment: String? = null,
)
