package com.zendemex.domain.reactivation.tracking.snowplow.models

/**
 * The funnel a reactivation event belongs to; [label] is what the event carries.
 */
enum class Workflow(val label: String) {
    Reactivation("reactivation"),
}
