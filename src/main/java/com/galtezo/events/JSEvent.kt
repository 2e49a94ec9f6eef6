package com.galtezo.events

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableMap

/**
 * One event JavaScript sent through SharedModulesEvents.sendEvent: its name (a
 * SharedModulesJSToNativeEventName), the body it passed (null when none) and the promise that
 * answers the JavaScript caller.
 */
data class JSEvent(
    val name: String,
    val body: ReadableMap?,
    val promise: Promise,
)
