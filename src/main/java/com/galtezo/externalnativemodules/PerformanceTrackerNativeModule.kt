/*
 * Forwards four JavaScript calls to a PerformanceTrackerModule. Each @ReactMethod hands its work
 * to run, which launches a coroutine on the module's main-thread scope, waits for the tracker and
 * then resolves or rejects the promise, while the bridge call itself returns at once. Map
 * arguments are converted and cast inside that coroutine, so bad input is reported through the
 * same rejection as a tracker failure.
 */
package com.galtezo.externalnativemodules

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.galtezo.utils.toMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * "SharedModulesPerformanceTracker": starts, annotates and stops performance traces for JavaScript.
 * Every method resolves with null once the tracker returns.
 */
public class PerformanceTrackerNativeModule(
    reactContext: ReactApplicationContext,
    private val externalImplementation: PerformanceTrackerModule,
) : ReactContextBaseJavaModule(reactContext) {

    /**
     * Every call is launched here, so the tracker's suspend functions start on the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * JavaScript looks the module up by this exact string, so it must match the name the JS side
     * uses.
     */
    override fun getName(): String = "SharedModulesPerformanceTracker"

    @ReactMethod
    public fun start(traceName: String, promise: Promise) = run(promise) { externalImplementation.start(traceName) }

    @ReactMethod
    public fun stop(traceName: String, promise: Promise) = run(promise) { externalImplementation.stop(traceName) }

    /**
     * Expects {traceName, metricName, value}; a missing or mistyped key rejects the promise.
     */
    @ReactMethod
    public fun incrementMetric(params: ReadableMap, promise: Promise) = run(promise) {
        // The conversion and casts run inside run's lambda, so a missing or mistyped key throws
        // inside its try block and reaches the promise as a rejection instead of crashing the
        // bridge thread.
        val map = params.toMap()
        externalImplementation.incrementMetric(
            IncrementMetricParams(map["traceName"] as String, map["metricName"] as String, map["value"] as Double),
        )
    }

    /**
     * Expects {traceName, userInfo}; userInfo may be absent, which records nothing new.
     */
    @ReactMethod
    public fun record(params: ReadableMap, promise: Promise) = run(promise) {
        val map = params.toMap()
        @Suppress("UNCHECKED_CAST")
        val userInfo = map["userInfo"] as? Map<String, Any> ?: emptyMap()
        externalImplementation.record(RecordParams(map["traceName"] as String, userInfo))
    }

    private fun run(promise: Promise, call: suspend () -> Unit) {
        scope.launch {
            try {
                call()
                promise.resolve(null)
            } catch (e: Exception) {
                // All four methods share this error code; e.localizedMessage may be null, in which
                // case only the code and exception reach JavaScript.
                promise.reject("PERFORMANCE_TRACKER_ERROR", e.localizedMessage, e)
            }
        }
    }
}
