/*
 * Runs one menu-load trace on the shared Tracer. Loading opens a flow, and success or error ends
 * it through stopTrace. Flows are looked up by class, so a second start is ignored while one is
 * open.
 */
package com.zendemex.features.legacy.features.menu.editable.domain.performance

import com.zendemex.food.menu.api.WeekId
import com.zendemex.performance.Tracer
import javax.inject.Inject

internal class MenuDataLoadTracer @Inject constructor(private val tracer: Tracer) {

    fun onMenuStartedLoading(weekId: WeekId) {
        // Later starts are dropped, so the first week asked for keeps the open flow.
        if (tracer.getTraceFlow(TRACE_CLASS) != null) return

        tracer.startTraceFlow(MenuDataLoadTraceFlow(weekId = weekId.id))
    }

    fun onMenuLoaded(weekId: WeekId) {
        stopTrace(weekId, MenuDataLoadTraceFlow.Result.SUCCESS)
    }

    fun onErrorLoadingMenu(weekId: WeekId) {
        stopTrace(weekId, MenuDataLoadTraceFlow.Result.ERROR)
    }

    // The result is always recorded, but the flow is only stopped for the week it was started for
    private fun stopTrace(weekId: WeekId, result: MenuDataLoadTraceFlow.Result) {
        val traceFlow = tracer.getTraceFlow(TRACE_CLASS)
        if (traceFlow != null) {
            traceFlow.setResult(result)
            if (traceFlow.weekId == weekId.id) {
                tracer.stopTraceFlow(TRACE_CLASS)
            }
        }
    }

    private companion object {

        /**
         * This is the key for every lookup, so flows are found by class and not by week.
         */
        private val TRACE_CLASS = MenuDataLoadTraceFlow::class
    }
}
