/*
 * Exposes three React Native bridge methods under the name SharedModulesAnalyticsTracker that
 * decode a JS map into a typed event and pass it to an AnalyticsTrackerModule. Each call turns the
 * ReadableMap into a HashMap, then into JSON text through JSONObject, decodes that with the
 * default kotlinx Json, and awaits the suspending tracker inside a main-dispatcher coroutine. The
 * promise resolves with null on success or rejects with a code specific to the method, carrying
 * the exception message.
 */
package com.galtezo.externalnativemodules

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import org.json.JSONObject

public class AnalyticsNativeModule(
    reactContext: ReactApplicationContext,
    private val externalImplementation: AnalyticsTrackerModule,
) : ReactContextBaseJavaModule(reactContext) {
    /**
     * Shared by all three methods, so each bridge call returns at once and its promise settles
     * only when the launched coroutine finishes.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    override fun getName(): String = "SharedModulesAnalyticsTracker"

    @ReactMethod
    public fun trackAnalyticsEvent(event: ReadableMap, promise: Promise) {
        scope.launch {
            try {
                // Default Json rejects keys that AnalyticsEvent does not declare, so an extra
                // entry in the map fails decoding and lands in the reject below.
                val decoded = Json.decodeFromString<AnalyticsEvent>(JSONObject(event.toHashMap()).toString())
                externalImplementation.trackAnalyticsEvent(decoded)
                promise.resolve(null)
            } catch (e: Exception) {
                promise.reject("TRACK_ANALYTICS_EVENT_ERROR", e.localizedMessage, e)
            }
        }
    }

    @ReactMethod
    public fun trackSnowplowAnalyticsEvent(event: ReadableMap, promise: Promise) {
        scope.launch {
            try {
                val decoded = Json.decodeFromString<SnowplowAnalyticsEvent>(JSONObject(event.toHashMap()).toString())
                externalImplementation.trackSnowplowAnalyticsEvent(decoded)
                promise.resolve(null)
            } catch (e: Exception) {
                promise.reject("TRACK_SNOWPLOW_ANALYTICS_EVENT_ERROR", e.localizedMessage, e)
            }
        }
    }

    @ReactMethod
    public fun trackOpenScreenEvent(event: ReadableMap, promise: Promise) {
        scope.launch {
            try {
                val decoded = Json.decodeFromString<OpenScreenEvent>(JSONObject(event.toHashMap()).toString())
                externalImplementation.trackOpenScreenEvent(decoded)
                promise.resolve(null)
            } catch (e: Exception) {
                promise.reject("TRACK_OPEN_SCREEN_EVENT_ERROR", e.localizedMessage, e)
            }
        }
    }
}
