package com.galtezo.externalnativemodules

/**
 * The decided variation and its parameters, as returned to JavaScript.
 */
public data class ExperimentVariation(
    val variationKey: String,
    val parameters: Map<String, Any?>,
)
