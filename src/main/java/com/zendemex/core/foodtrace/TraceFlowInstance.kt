/*
 * Tracks one timed trace through a map from local id to Trace that it shares with other flows.
 * start creates and starts a Trace for the key and stores it under the id, stop ends it and
 * removes it, and attributes attach only while it runs. Calls in the wrong order are logged, not
 * thrown.
 */
package com.zendemex.core.foodtrace

import com.google.firebase.perf.metrics.Trace
import com.zendemex.core.foodtrace.api.TraceFlow
import timber.log.Timber

internal class TraceFlowInstance(
    private val key: String,
    private val id: String,
    private val traceMatrix: MutableMap<String, Trace>,
    private val traceProvider: PlatformTraceProvider
) : TraceFlow {

    init {
        // Bad keys throw IllegalStateException at construction, for example a 101-character key or
        // "_load".
        validateTraceKey(key)
    }

    private fun isStarted(): Boolean = traceMatrix.containsKey(id)

    override fun start() {
        if (isStarted()) {
            logError { "Trace '$id' is already started" }
            return
        }
        traceProvider.provide(key).apply {
            start()
            traceMatrix[id] = this
        }
    }

    override fun stop() {
        if (!isStarted()) {
            logError { "Trace '$id' has not been started so unable to stop!" }
            return
        }
        traceMatrix[id]?.stop()
        traceMatrix.remove(id)
    }

    override fun putAttributes(vararg entries: Pair<String, String>) {
        // Does nothing when no trace is running for this id.
        traceMatrix[id]?.apply {
            entries.forEach { (key, value) -> putAttribute(key, value) }
        }
    }

    private fun validateTraceKey(key: String) {
        check(key.length <= 100) { "Trace name '$key' must not exceed 100 characters" }
        check(key.startsWith("_").not()) { "Trace name '$key' must not start with '_'" }
    }

    private fun logError(messageBuilder: () -> String) {
        Timber.tag("TraceFlow").e(messageBuilder())
    }
}
