/*
 * Exposes getContent to JavaScript as "SharedModulesFeatureContent". The ReadableMap is converted
 * to FeatureContentParameters, and the provider's suspending getContent runs in a main-dispatcher
 * coroutine. The returned map goes back as a writable map.
 */
package com.galtezo.externalnativemodules

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.galtezo.utils.toFeatureContentParameters
import com.galtezo.utils.toMap
import com.galtezo.utils.toWritableMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * "SharedModulesFeatureContent": resolves with the feature's remote content as a map.
 */
public class FeatureContentNativeModule(
    reactContext: ReactApplicationContext,
    private val externalImplementation: FeatureContentProvider,
) : ReactContextBaseJavaModule(reactContext) {

    /**
     * Main-dispatcher scope, so provider calls start on the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    override fun getName(): String = "SharedModulesFeatureContent"

    @ReactMethod
    public fun getContent(parameters: ReadableMap, promise: Promise) {
        // Returns to the bridge at once; the promise is resolved or rejected from the coroutine.
        scope.launch {
            try {
                val content = externalImplementation.getContent(parameters.toMap().toFeatureContentParameters())
                promise.resolve(content.toWritableMap())
            } catch (e: Exception) {
                // Conversion and provider exceptions alike reject with code FEATURE_CONTENT_ERROR.
                promise.reject("FEATURE_CONTENT_ERROR", e.localizedMessage, e)
            }
        }
    }
}
