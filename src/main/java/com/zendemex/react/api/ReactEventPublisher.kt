package com.zendemex.react.api

/**
 * Sends a native-to-JavaScript event by its name (a SharedModulesNativeToJSEventName), without
 * data.
 */
interface ReactEventPublisher {
    fun publishEvent(eventName: String)
}
