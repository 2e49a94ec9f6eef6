/*
 * Reports store-load timing through the injected Tracer, keyed by the StoreLoadTraceFlow class.
 * onStartAction opens a flow named for the source, putAttribute adds data to the running flow, and
 * onFinishAction or onError tags it SUCCESS or ERROR and stops it. If no flow is found, as before
 * any start, these later calls do nothing.
 */
package com.zendemex.core.food.store.domain.performance

import com.zendemex.core.food.store.api.domain.performance.PerformanceAttribute
import com.zendemex.core.food.store.api.domain.performance.Source
import com.zendemex.core.food.store.api.domain.performance.StoreLoadTracer
import com.zendemex.performance.Tracer
import com.zendemex.performance.customattributes.PerformanceTraceResult

internal class DefaultStoreLoadTracer(
    private val tracer: Tracer
) : StoreLoadTracer {

    override fun onStartAction(source: Source) {
        tracer.startTraceFlow(StoreLoadTraceFlow(source))
    }

    override fun onFinishAction() {
        val traceFlow = tracer.getTraceFlow(StoreLoadTraceFlow::class)
        if (traceFlow != null) {
            // The result is written before stopTraceFlow so that it is recorded on the trace while
            // the flow is still open.
            traceFlow.setResult(PerformanceTraceResult.SUCCESS)
            tracer.stopTraceFlow(StoreLoadTraceFlow::class)
        }
    }

    override fun onError() {
        val traceFlow = tracer.getTraceFlow(StoreLoadTraceFlow::class)
        if (traceFlow != null) {
            traceFlow.setResult(PerformanceTraceResult.ERROR)
            tracer.stopTraceFlow(StoreLoadTraceFlow::class)
        }
    }

    override fun putAttribute(attribute: PerformanceAttribute) {
        tracer.getTraceFlow(StoreLoadTraceFlow::class)?.putAttribute(attribute)
    }
}
