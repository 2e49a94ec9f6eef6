package com.zendemex.performance.flow

/**
 * The app's launch, from the launch screen to the first screen it routes to.
 */
class LaunchTraceFlow : TraceFlow(traceName = "app_launch") {

    /**
     * Which start it was: "fresh", "guest", "prospect", "user_single_subscription"...
     */
    fun setFlowType(flowType: String) {
        trace?.putAttribute("flow_type", flowType)
    }
}
