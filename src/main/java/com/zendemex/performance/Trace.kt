package com.zendemex.performance

/**
 * A timed performance trace with string attributes and counted metrics.
 */
interface Trace {
    fun start()
    fun stop()
    fun putAttribute(attribute: String, value: String)
    fun incrementMetric(metricName: String, incrementBy: Long)
}
