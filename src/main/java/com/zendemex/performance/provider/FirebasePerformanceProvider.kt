/*
 * Gives the app's Trace interface a Firebase Performance Monitoring backing: newTrace creates a
 * named Firebase trace without starting it, and the wrapper passes each call through unchanged.
 */
package com.zendemex.performance.provider

import com.zendemex.performance.Trace
import javax.inject.Inject

/**
 * Traces recorded by Firebase Performance Monitoring.
 */
class FirebasePerformanceProvider @Inject constructor() : PerformanceProvider {

    override fun newTrace(name: String): Trace = FirebaseTrace(com.google.firebase.perf.metrics.Trace.create(name))

    /**
     * Kept private so callers only ever see Trace; every member forwards its arguments as given.
     */
    private class FirebaseTrace(private val trace: com.google.firebase.perf.metrics.Trace) : Trace {
        override fun start() = trace.start()
        override fun stop() = trace.stop()
        override fun putAttribute(attribute: String, value: String) = trace.putAttribute(attribute, value)
        override fun incrementMetric(metricName: String, incrementBy: Long) = trace.incrementMetric(metricName, incrementBy)
    }
}
