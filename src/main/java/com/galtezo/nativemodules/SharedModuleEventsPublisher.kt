package com.galtezo.nativemodules

import com.galtezo.BridgeManager
import com.galtezo.events.eventnames.SharedModulesNativeToJSEventName

/**
 * Sends native-to-JS events through the shared bridge's SharedModulesEvents module. While React is
 * not loaded or its modules are not yet created, the event is dropped, as SharedModulesEvents does
 * before the instance is active.
 */
class SharedModuleEventsPublisher {

    /**
     * @return true when the event was handed to the bridge.
     */
    fun sendEvent(eventName: SharedModulesNativeToJSEventName, params: Map<String, Any?>): Boolean {
        val events = BridgeManager.shared?.sharedModulesEvents ?: return false
        events.sendEvent(eventName, params)
        return true
    }
}
