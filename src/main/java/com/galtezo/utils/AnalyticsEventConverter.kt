/*
 * Builds an AnalyticsEvent from a loosely typed map that holds a nested defaultParams map of six
 * strings, a destinations list and a parameters map.
 */
package com.galtezo.utils

import com.galtezo.externalnativemodules.AnalyticsEvent
import com.galtezo.externalnativemodules.DefaultParams

object AnalyticsEventConverter : MapConvertible<AnalyticsEvent> {
    override fun fromMap(map: Map<String, Any>): AnalyticsEvent {
        // Every key read here is required: a missing key or a value of another type makes the cast
        // throw.
        val defaultParamsMap = map["defaultParams"] as Map<String, Any>
        val defaultParams = DefaultParams(
            defaultParamsMap["eventName"] as String,
            defaultParamsMap["eventCategory"] as String,
            defaultParamsMap["eventAction"] as String,
            defaultParamsMap["eventLabel"] as String,
            defaultParamsMap["screenName"] as String,
            defaultParamsMap["tribe"] as String
        )
        val destinations = (map["destinations"] as List<*>).map {
            // Each entry's text must match a destination constant name exactly, and a null entry
            // falls through the elvis and throws.
            it?.toString()?.toAnalyticsEventDestination() ?: throw IllegalArgumentException("Invalid destination: $it")
        }.toTypedArray()
        val parameters = map["parameters"] as Map<String, Any>
        return AnalyticsEvent(defaultParams, destinations, parameters)
    }
}
