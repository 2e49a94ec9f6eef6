/*
 * Exposes decide to JavaScript as "SharedModulesExperimentation". The ReadableMap becomes a map,
 * then DecideParameters, and the provider's suspending decide runs in a main-dispatcher coroutine.
 * Its ExperimentVariation is converted back into a writable map for the promise.
 */
package com.galtezo.externalnativemodules

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.galtezo.utils.toDecideParameters
import com.galtezo.utils.toMap
import com.galtezo.utils.toWritableMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * "SharedModulesExperimentation": decides an experiment through the app's [ExperimentationProvider]
 * and resolves with {variationKey, parameters}.
 */
public class ExperimentationNativeModule(
    reactContext: ReactApplicationContext,
    private val externalImplementation: ExperimentationProvider,
) : ReactContextBaseJavaModule(reactContext) {

    /**
     * Main-dispatcher scope, so the provider's decide starts on the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    override fun getName(): String = "SharedModulesExperimentation"

    @ReactMethod
    public fun decide(parameters: ReadableMap, promise: Promise) {
        // The bridge call returns at once; the promise is settled later from the coroutine.
        scope.launch {
            try {
                val variation = externalImplementation.decide(parameters.toMap().toDecideParameters())
                promise.resolve(variation.toMap().toWritableMap())
            } catch (e: Exception) {
                // Any Exception, including one from converting the parameters, rejects with code
                // DECIDE_ERROR and the exception's localized message.
                promise.reject("DECIDE_ERROR", e.localizedMessage, e)
            }
        }
    }
}
