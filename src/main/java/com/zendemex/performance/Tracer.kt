package com.zendemex.performance

import com.zendemex.performance.flow.TraceFlow
import kotlin.reflect.KClass

/**
 * Runs trace flows: at most one running flow per flow class.
 */
interface Tracer {
    fun startTraceFlow(traceFlow: TraceFlow)

    fun stopTraceFlow(traceFlowClass: KClass<out TraceFlow>)

    fun <T : TraceFlow> getTraceFlow(traceFlowClass: KClass<T>): T?
}
