package com.zendemex.performance.flow

/**
 * Opening the reactivation page until it is shown.
 */
class ReactivationLaunchTraceFlow : TraceFlow(traceName = "reactivation_launch") {
    /**
     * "native" or "webview".
     */
    fun setPageType(pageType: String) {
        trace?.putAttribute("page_type", pageType)
    }
}
