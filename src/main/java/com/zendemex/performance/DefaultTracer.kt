/*
 * Keeps the running trace flows in one concurrent map keyed by flow class. Start adds a flow and
 * gives it a new trace, stop removes the flow and stops it, and get returns the running one.
 */
package com.zendemex.performance

import com.zendemex.performance.flow.TraceFlow
import com.zendemex.performance.provider.PerformanceProvider
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.reflect.KClass
import timber.log.Timber

/**
 * Starting a flow while one of its class runs keeps the running one (the journey has not ended).
 */
@Singleton
class DefaultTracer @Inject constructor(
    private val performanceProvider: PerformanceProvider,
) : Tracer {

    private val runningFlows = ConcurrentHashMap<KClass<out TraceFlow>, TraceFlow>()

    override fun startTraceFlow(traceFlow: TraceFlow) {
        // putIfAbsent is atomic, so when two starts arrive for one class, only the first is stored
        // and started. The second is logged and never started.
        val previous = runningFlows.putIfAbsent(traceFlow::class, traceFlow)
        if (previous != null) {
            Timber.tag(TAG).d("Trace %s already running", traceFlow.traceName)
            return
        }
        traceFlow.start(performanceProvider.newTrace(traceFlow.traceName))
    }

    override fun stopTraceFlow(traceFlowClass: KClass<out TraceFlow>) {
        // Stopping a class with no running flow does nothing.
        runningFlows.remove(traceFlowClass)?.stop()
    }

    override fun <T : TraceFlow> getTraceFlow(traceFlowClass: KClass<T>): T? {
        // The cast holds because each flow is stored under its own class.
        @Suppress("UNCHECKED_CAST")
        return runningFlows[traceFlowClass] as T?
    }

    private companion object {
        const val TAG = "Tracer"
    }
}
