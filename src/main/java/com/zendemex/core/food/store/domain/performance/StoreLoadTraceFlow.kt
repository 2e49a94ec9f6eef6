/*
 * Builds a TraceFlow named store_load_ plus the source's label and writes attributes onto its
 * underlying trace. When getTrace() returns null, both setters drop the value without error.
 */
package com.zendemex.core.food.store.domain.performance

import com.zendemex.core.food.store.api.domain.performance.PerformanceAttribute
import com.zendemex.core.food.store.api.domain.performance.Source
import com.zendemex.performance.customattributes.PerformanceTraceResult
import com.zendemex.performance.flow.TraceFlow

internal class StoreLoadTraceFlow(
    source: Source
) : TraceFlow("store_load_${source.label}") {

    fun setResult(result: PerformanceTraceResult) {
        // The result is stored under the fixed key result, as the result's label.
        getTrace()?.putAttribute("result", result.label)
    }

    fun putAttribute(attribute: PerformanceAttribute) {
        getTrace()?.putAttribute(attribute.key, attribute.value)
    }

    private companion object
}
