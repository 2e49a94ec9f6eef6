package com.zendemex.performance.flow

/**
 * Pausing a week, from the tap to the confirmed change.
 */
class PauseWeekTraceFlow : TraceFlow(traceName = "pause_week")
