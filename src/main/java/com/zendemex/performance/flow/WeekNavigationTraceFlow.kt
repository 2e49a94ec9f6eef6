package com.zendemex.performance.flow

/**
 * Moving to another week until its content is shown.
 */
class WeekNavigationTraceFlow : TraceFlow(traceName = "week_navigation")
