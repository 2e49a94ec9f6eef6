/*
 * Runs the single_week_render trace across a screen load: onScreenOpen starts a flow and tags its
 * source, then a load callback tags the result and stops the flow.
 */
package com.zendemex.single.week.analytics

import com.zendemex.performance.Tracer
import javax.inject.Inject

class SingleWeekTracer @Inject constructor(private val tracer: Tracer) {

    fun onScreenOpen(source: SingleWeekTraceFlow.Source) {
        val singleWeekFlowTrace = SingleWeekTraceFlow()
        // The flow is started before setSource so that the attribute is put on the trace the
        // started flow holds.
        tracer.startTraceFlow(singleWeekFlowTrace)
        singleWeekFlowTrace.setSource(source)
    }

    fun onSingleWeekLoaded() {
        // Returns without recording or stopping anything when the tracer has no
        // SingleWeekTraceFlow.
        val singleWeekTraceFlow = tracer.getTraceFlow(SingleWeekTraceFlow::class) ?: return
        singleWeekTraceFlow.setResult(SingleWeekTraceFlow.Result.SUCCESS)
        tracer.stopTraceFlow(SingleWeekTraceFlow::class)
    }

    fun onErrorSingleWeekLoaded() {
        // Uses the same lookup and early return as the success path; only the result label
        // differs.
        val singleWeekTraceFlow = tracer.getTraceFlow(SingleWeekTraceFlow::class) ?: return
        singleWeekTraceFlow.setResult(SingleWeekTraceFlow.Result.ERROR)
        tracer.stopTraceFlow(SingleWeekTraceFlow::class)
    }
}
