package com.zendemex.react.api

import com.zendemex.react.api.routes.NativeNavigationEvent

/**
 * Starts and stops the native handling of JavaScript navigation events for a screen.
 */
interface ReactNavigationHandler {
    suspend fun register(events: List<NativeNavigationEvent>)

    fun unRegister(events: List<NativeNavigationEvent>)
}
