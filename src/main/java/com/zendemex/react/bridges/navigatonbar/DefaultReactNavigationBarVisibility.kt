/*
 * Exposes JS navigation bar visibility updates as a native Observable of booleans.
 */
package com.zendemex.react.bridges.navigatonbar

import com.zendemex.react.api.DataUpdateReceiverHandler
import com.zendemex.react.api.ReactNavigationBarVisibility
import com.galtezo.events.eventnames.SharedModulesJSToNativeEventName
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonPrimitive
import javax.inject.Inject

/**
 * responsible to listen to the JS event and publish it to the native side
 */
class DefaultReactNavigationBarVisibility @Inject constructor(
    private val dataUpdateReceiverHandler: DataUpdateReceiverHandler
) : ReactNavigationBarVisibility {

    /**
     * Each call creates its own subject and registers the JS listener at once rather than on
     * subscribe, so an event that arrives first is kept and replayed to the first subscriber.
     */
    override fun observe(): Observable<Boolean> {
        val subject = BehaviorSubject.create<Boolean>().apply {
            // The payload is read as in DefaultReactBelowMinimumObservable: the first value as a
            // boolean, otherwise false.
            dataUpdateReceiverHandler.startObserving(
                SharedModulesJSToNativeEventName.updateNavbarVisibility.eventName,
                JsonObject.serializer(),
                Unit.serializer(),
            ) { payload: JsonObject ->
                onNext(payload.values.firstOrNull()?.jsonPrimitive?.booleanOrNull ?: false)
            }
        }

        // Disposing a subscription calls stopObserving for this event name on the shared handler.
        return subject.doOnDispose {
            dataUpdateReceiverHandler.stopObserving(SharedModulesJSToNativeEventName.updateNavbarVisibility.eventName)
        }
    }
}
