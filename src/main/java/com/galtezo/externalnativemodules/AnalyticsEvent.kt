package com.galtezo.externalnativemodules

import com.galtezo.utils.JsonValueMapSerializer
import kotlinx.serialization.Serializable

/**
 * Analytics event sent by JavaScript: its default fields, the trackers to send it to (in order,
 * duplicates kept) and extra parameters (absent when JS sends none).
 */
@Serializable
public data class AnalyticsEvent(
    val defaultParams: DefaultParams,
    val destinations: Array<AnalyticsEventDestination>,
    @Serializable(with = JsonValueMapSerializer::class)
    val parameters: Map<String, Any?>? = null,
) {
    override fun equals(other: Any?): Boolean =
        other is AnalyticsEvent && defaultParams == other.defaultParams &&
            destinations.contentEquals(other.destinations) && parameters == other.parameters

    override fun hashCode(): Int = (defaultParams.hashCode() * 31 + destinations.contentHashCode()) * 31 + parameters.hashCode()
}
