/*
 * Hands out trace flows that all share one concurrent map from local id to running Trace, so a
 * flow can stop a trace that another flow with the same id started.
 */
package com.zendemex.core.foodtrace

import com.google.firebase.perf.metrics.Trace
import com.zendemex.core.foodtrace.api.TraceFlow
import com.zendemex.core.foodtrace.api.TraceFlowFactory
import java.util.concurrent.ConcurrentHashMap

internal class DefaultTraceFlowFactory(private val traceProvider: PlatformTraceProvider) : TraceFlowFactory {

    private val traceMatrix: MutableMap<String, Trace> = ConcurrentHashMap()

    override fun create(traceKey: String, localId: String): TraceFlow {
        return TraceFlowInstance(traceKey, localId, traceMatrix, traceProvider)
    }
}
