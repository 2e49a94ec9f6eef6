package com.zendemex.features.legacy.features.home.domain.models

/**
 * A delivery's status as the home's analytics name it ([status]) and the action its status button
 * offers ([ctaAction]).
 */
enum class HomeDeliveryStatusTrackingInfo(val status: String, val ctaAction: String) {
    BLOCKED("blocked", "none"),
    DONATED("donated", "none"),
    FAILED("failed", "contact support"),
    TRACK("track", "track delivery"),
    ONITSWAY("on its way", "none"),
    PACKING("packing", "none"),
    SKIPPED("skipped", "unskip"),
    SKIPPED_POST_CUTOFF("skipped post cutoff", "none"),
    RATE("rate", "rate recipes"),
    COOK("cook", "cook"),
    CHANGE("change", "select meals"),
    ULTIMATE_UNPAUSE("ultimate unpause", "unpause"),
}
