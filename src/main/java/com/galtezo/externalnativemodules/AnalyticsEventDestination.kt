package com.galtezo.externalnativemodules

import kotlinx.serialization.Serializable

/**
 * Trackers a JavaScript analytics event may go to; JS sends the constant name.
 */
@Serializable
public enum class AnalyticsEventDestination {
    Adjust,
    Firebase,
    Statsig,
}
