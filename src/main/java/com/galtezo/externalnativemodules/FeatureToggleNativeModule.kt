/*
 * Exposes isEnabled to JavaScript as "SharedModulesFeatureToggle". The ReadableMap is converted to
 * toggle parameters, and the provider's answer, obtained in a main-dispatcher coroutine, resolves
 * the promise unchanged.
 */
package com.galtezo.externalnativemodules

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.galtezo.utils.toFeatureToggleParameters
import com.galtezo.utils.toMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * "SharedModulesFeatureToggle": resolves with whether the requested feature is on.
 */
public class FeatureToggleNativeModule(
    reactContext: ReactApplicationContext,
    private val externalImplementation: FeatureToggleProvider,
) : ReactContextBaseJavaModule(reactContext) {

    /**
     * Main-dispatcher scope, so provider calls start on the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    override fun getName(): String = "SharedModulesFeatureToggle"

    @ReactMethod
    public fun isEnabled(parameters: ReadableMap, promise: Promise) {
        // The bridge call returns at once; the promise is settled from the coroutine.
        scope.launch {
            try {
                promise.resolve(externalImplementation.isEnabled(parameters.toMap().toFeatureToggleParameters()))
            } catch (e: Exception) {
                // Any Exception from conversion or the provider rejects with code
                // FEATURE_TOGGLE_ERROR.
                promise.reject("FEATURE_TOGGLE_ERROR", e.localizedMessage, e)
            }
        }
    }
}
