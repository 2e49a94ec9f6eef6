package com.zendemex.performance.flow

import com.zendemex.performance.Trace

/**
 * Pausing the week [weekId] until the screen shows it paused; [uiUpdateStatus] says whether it did.
 */
class PauseWeekCompleteJourneyTraceFlow(val weekId: String) : TraceFlow(traceName = "pause_week_complete_journey") {

    var uiUpdateStatus: Boolean? = null

    override fun onStop(trace: Trace) {
        uiUpdateStatus?.let { trace.putAttribute("ui_update_status", it.toString()) }
    }
}
