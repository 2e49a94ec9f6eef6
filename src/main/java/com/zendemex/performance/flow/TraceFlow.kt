package com.zendemex.performance.flow

import com.zendemex.performance.Trace

/**
 * A user journey measured as one trace named [traceName]. The [com.zendemex.performance.Tracer]
 * starts it with a new trace and stops it; subclasses add attributes to [trace] in between. While the
 * flow is not running, [trace] is null.
 */
abstract class TraceFlow(val traceName: String) {

    @get:JvmName("currentTrace")
    protected var trace: Trace? = null
        private set

    protected fun getTrace(): Trace? = trace

    val isRunning: Boolean
        get() = trace != null

    fun start(trace: Trace) {
        if (this.trace != null) return
        this.trace = trace.also { it.start() }
    }

    fun stop() {
        trace?.let {
            onStop(it)
            it.stop()
        }
        trace = null
    }

    /**
     * Called with the running trace just before it stops, to record the journey's outcome.
     */
    protected open fun onStop(trace: Trace) = Unit

    fun incrementMetric(metricName: String, incrementBy: Long = 1) {
        trace?.incrementMetric(metricName, incrementBy)
    }
}
