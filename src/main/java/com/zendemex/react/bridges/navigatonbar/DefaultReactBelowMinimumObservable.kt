/*
 * Tracks whether the JS side reports a box size below its minimum by listening for a JS event and
 * keeping the latest value in a BehaviorSubject. startObserving must run before any value arrives,
 * and disposing its returned handle stops the JS listener.
 */
package com.zendemex.react.bridges.navigatonbar

import com.zendemex.react.api.DataUpdateReceiverHandler
import com.zendemex.react.api.ReactBelowMinimumObservable
import com.zendemex.rx.extensions.withDefaultSchedulers
import com.galtezo.events.eventnames.SharedModulesJSToNativeEventName
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonPrimitive
import javax.inject.Inject

class DefaultReactBelowMinimumObservable @Inject constructor(
    private val dataUpdateReceiverHandler: DataUpdateReceiverHandler
) : ReactBelowMinimumObservable {

    private val belowMinimumObservable: BehaviorSubject<Boolean> =
        BehaviorSubject.create()

    override fun startObserving(): Disposable {
        // Only the payload's first value is read, whatever its key; a missing entry, a null or a
        // non-boolean primitive is published as false.
        dataUpdateReceiverHandler.startObserving(
            SharedModulesJSToNativeEventName.belowMinimumBoxSizeStateChanged.eventName,
            JsonObject.serializer(),
            Unit.serializer(),
        ) { payload: JsonObject ->
            // Forward the state sent from JS to the native subject
            belowMinimumObservable.onNext(payload.values.firstOrNull()?.jsonPrimitive?.booleanOrNull ?: false)
        }

        // The subscribe handlers ignore values and errors; the Disposable returned to callers is
        // the handle whose disposal runs doOnDispose.
        return belowMinimumObservable
            .withDefaultSchedulers()
            .doOnDispose {
                dataUpdateReceiverHandler.stopObserving(
                    SharedModulesJSToNativeEventName.belowMinimumBoxSizeStateChanged.eventName
                )
            }
            .subscribe({ }, { })
    }

    /**
     * The subject holds no value before the first event, so this returns false until JS reports a
     * state.
     */
    override fun isBelowMinimum(): Boolean = belowMinimumObservable.value ?: false
}
