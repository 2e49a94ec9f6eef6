/*
 * Names a performance trace single_week_render and records the screen's source and load result on
 * it as string attributes. Both setters do nothing when getTrace() returns null.
 */
package com.zendemex.single.week.analytics

import com.zendemex.performance.flow.TraceFlow

class SingleWeekTraceFlow : TraceFlow("single_week_render") {

    fun setSource(source: Source) {
        getTrace()?.putAttribute("source", source.label)
    }

    fun setResult(result: Result) {
        getTrace()?.putAttribute("result", result.label)
    }

    /**
     * The label, not the enum name, is the value written to the trace.
     */
    enum class Result(internal val label: String) {
        SUCCESS("success"),
        ERROR("error")
    }

    enum class Source(internal val label: String) {
        LEGACY("legacy"),
        MODULARISED("modularised")
    }
}
