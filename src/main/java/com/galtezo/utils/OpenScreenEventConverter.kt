/*
 * Builds an OpenScreenEvent from a map that must hold a String screenName and a parameters map.
 */
package com.galtezo.utils

import com.galtezo.externalnativemodules.OpenScreenEvent

object OpenScreenEventConverter : MapConvertible<OpenScreenEvent> {
    override fun fromMap(map: Map<String, Any>): OpenScreenEvent {
        // A missing key or a value of another type throws on the cast.
        val screenName = map["screenName"] as String
        val parameters = map["parameters"] as Map<String, Any>
        return OpenScreenEvent(screenName, parameters)
    }
}
