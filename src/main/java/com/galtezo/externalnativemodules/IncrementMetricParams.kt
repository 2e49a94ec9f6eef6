package com.galtezo.externalnativemodules

/**
 * Adds value to a metric of a started performance trace. JS numbers arrive as Double.
 */
public data class IncrementMetricParams(
    val traceName: String,
    val metricName: String,
    val value: Double,
)
