/*
 * Carries events between native code and JS in both directions. Native callers use the typed
 * sendEvent overload, which turns the params into a WritableMap and emits it through the device
 * event emitter. The event is dropped with a warning when no React instance is active or the
 * emitter throws IllegalStateException. JS calls the ReactMethod overload with a name string, and
 * each valid name is forwarded with its params and promise as a JSEvent to EventStream on a
 * background coroutine scope. invalidate cancels that scope's job when the module is torn down.
 */
package com.galtezo.nativemodules

import android.util.Log
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.galtezo.events.EventStream
import com.galtezo.events.JSEvent
import com.galtezo.events.eventnames.SharedModulesJSToNativeEventName
import com.galtezo.events.eventnames.SharedModulesNativeToJSEventName
import com.galtezo.utils.toWritableMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class SharedModulesEvents(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    // Create job for main coroutine which can be canceled
    private val job = SupervisorJob()

    // Create scope for main coroutine from main job and default dispatcher
    private val scope = CoroutineScope(Dispatchers.Default + job)

    override fun getName(): String {
        return "SharedModulesEvents"
    }

    fun sendEvent(
        eventName: SharedModulesNativeToJSEventName,
        params: Map<String, Any?>
    ) {
        val reactContext = reactApplicationContext

        // The check runs before the map is built, so a dropped event costs no conversion work.
        if (!reactContext.hasActiveReactInstance()) {
            Log.w(
                "SharedModulesEvents",
                "Skipping event \"$eventName\" because React Native bridge is not yet ready"
            )
            return
        }

        val writableMap: WritableMap = params.toWritableMap()

        // An IllegalStateException from the lookup or the emit is logged rather than thrown, so
        // the native caller never sees the failure.
        try {
            reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit(eventName.eventName, writableMap)
        } catch (e: IllegalStateException) {
            Log.w(
                "SharedModulesEvents",
                "Failed to send event \"$eventName\" because React Native bridge is not ready: ${e.message}"
            )
        }
    }

    @ReactMethod
    fun sendEvent(
        eventName: String,
        params: ReadableMap? = Arguments.createMap(),
        promise: Promise
    ) {
        // Only exact, case-sensitive names of SharedModulesJSToNativeEventName pass; any other
        // name is logged and its promise rejected.
        if (getEventEnum(eventName) == null) {
            Log.e("SharedModulesEvents", "Event name $eventName does not exist")
            promise.reject("SharedModulesEvents", "Event name $eventName does not exist")
            return
        }

        // JS gets the call back at once, and its promise resolves with an empty string only after
        // EventStream.emit returns on a Default-dispatcher thread.
        scope.launch {
            run {
                EventStream.emit(JSEvent(eventName, params, promise))
                promise.resolve("")
            }
        }
    }

    /**
     * valueOf matches the constant's declared name and throws IllegalArgumentException for unknown
     * names, which becomes null here.
     */
    private fun getEventEnum(eventName: String): SharedModulesJSToNativeEventName? {
        return try {
            SharedModulesJSToNativeEventName.valueOf(eventName)
        } catch (_: IllegalArgumentException) {
            null
        }
    }

    override fun invalidate() {
        super.invalidate()
        // After this, coroutines still running on the scope are cancelled, and later launches do
        // not run their bodies.
        job.cancel()
    }
}
