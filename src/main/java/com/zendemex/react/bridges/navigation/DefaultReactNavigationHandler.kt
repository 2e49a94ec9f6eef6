/*
 * Connects native navigation events to JS observers: register lets each mapped observer attach to
 * the shared update handler, and unRegister makes that handler stop observing the event's name.
 */
package com.zendemex.react.bridges.navigation

import com.zendemex.react.api.DataUpdateReceiverHandler
import com.zendemex.react.api.JSNavObserver
import com.zendemex.react.api.ReactNavigationHandler
import com.zendemex.react.api.routes.NativeNavigationEvent

class DefaultReactNavigationHandler(
    private val observers: Map<NativeNavigationEvent, JSNavObserver>,
    private val observables: DataUpdateReceiverHandler
) : ReactNavigationHandler {

    override suspend fun register(events: List<NativeNavigationEvent>) {
        events.forEach { navEvent ->
            observers[navEvent]?.register(observables)
        }
    }

    override fun unRegister(events: List<NativeNavigationEvent>) {
        // Events with no entry in the observer map are skipped here as in register, so unmapped
        // events never reach the handler.
        events.forEach { event ->
            if (observers.containsKey(event)) {
                observables.stopObserving(event.eventName)
            }
        }
    }
}
