package com.zendemex.react.bridges.events

import com.galtezo.events.eventnames.SharedModulesNativeToJSEventName
import com.galtezo.nativemodules.SharedModuleEventsPublisher
import com.zendemex.react.api.ReactEventPublisher
import javax.inject.Inject
import timber.log.Timber

/**
 * Sends the named native-to-JS event with no data. A name that is not a
 * SharedModulesNativeToJSEventName is logged and not sent.
 */
class DefaultReactEventPublisher @Inject constructor(
    private val eventsPublisher: SharedModuleEventsPublisher,
) : ReactEventPublisher {

    override fun publishEvent(eventName: String) {
        val event = SharedModulesNativeToJSEventName.entries.firstOrNull { it.eventName == eventName }
        if (event == null) {
            Timber.w("Unknown React Native event name: %s", eventName)
            return
        }
        eventsPublisher.sendEvent(event, emptyMap())
    }
}
