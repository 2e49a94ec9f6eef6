/*
 * Routes a native deep link to JS. The path is first stored as the navigation module's initial
 * URL, then sent as an executeDeepLink event carrying the path. Each step does nothing while the
 * bridge or its module is null.
 */
package com.galtezo.navigation

import com.galtezo.BridgeManager
import com.galtezo.events.eventnames.SharedModulesNativeToJSEventName

class Navigation {

    /**
     * The getter reads shared again on each access, so a bridge created later is picked up.
     */
    private val bridge: BridgeManager? get() = BridgeManager.Companion.shared

    fun executeDeepLink(path: String) {
        replaceInitialURL(path)
        sendDeepLinkEvent(path)
    }

    fun sendDeepLinkEvent(path: String) {
        val params = mapOf("path" to path)
        bridge?.sharedModulesEvents?.sendEvent(
            SharedModulesNativeToJSEventName.executeDeepLink, params
        )
    }

    fun replaceInitialURL(path: String) {
        bridge?.navigationModule?.initialURL = path
    }
}
