package com.zendemex.tracking.adjust.internal

/**
 * One step of the Adjust install funnel and whether it has happened.
 */
data class AdjustInternalEvent(
    val eventName: String,
    val isEventTriggered: Boolean,
)
