/*
 * Defines the "menu_data_load" performance trace, which keeps the week it was started for and tags
 * itself with a success or error result.
 */
package com.zendemex.features.legacy.features.menu.editable.domain.performance

import com.zendemex.performance.flow.TraceFlow

internal class MenuDataLoadTraceFlow(val weekId: String) : TraceFlow("menu_data_load") {

    fun setResult(result: Result) {
        // With no underlying trace this call does nothing.
        trace?.putAttribute("result", result.label)
    }

    internal enum class Result(internal val label: String) {
        SUCCESS("success"),
        ERROR("error")
    }
}
