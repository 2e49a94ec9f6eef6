package com.zendemex.performance.flow

/**
 * Unpausing a week, from the tap to the confirmed change.
 */
class UnpauseWeekTraceFlow : TraceFlow(traceName = "unpause_week")
