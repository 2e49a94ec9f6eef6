package com.zendemex.performance.flow

/**
 * Opening the refer-a-friend page until its data is shown.
 */
class RafLaunchTraceFlow : TraceFlow(traceName = "raf_launch") {
    /**
     * "native" or "webview".
     */
    fun setPageType(pageType: String) {
        trace?.putAttribute("page_type", pageType)
    }
}
