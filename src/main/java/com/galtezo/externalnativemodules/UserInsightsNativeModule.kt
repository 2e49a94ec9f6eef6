/*
 * Receives visitor attributes from JavaScript and passes them to a UserInsightsModule. The bridge
 * method hands the raw map and promise to a package-level function imported under an alias, and
 * updateVisitorAttributes forwards an already converted string map to the external implementation.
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
import com.galtezo.externalnativemodules.setVisitorAttributes as applyVisitorAttributes

/**
 * "SharedModulesUserInsights": passes visitor attributes from JavaScript to the user-insights
 * service.
 */
public class UserInsightsNativeModule(
    reactContext: ReactApplicationContext,
    private val externalImplementation: UserInsightsModule,
) : ReactContextBaseJavaModule(reactContext) {

    private val scope = CoroutineScope(Dispatchers.Main)

    override fun getName(): String = "SharedModulesUserInsights"

    @ReactMethod
    public fun setVisitorAttributes(attributes: ReadableMap, promise: Promise) {
        // The alias is needed because a call named setVisitorAttributes with these arguments would
        // resolve to this member and recurse.
        scope.launch { applyVisitorAttributes(attributes, promise) }
    }

    /**
     * Internal rather than public, so it can be reached from within this module but is not
     * exported to JavaScript.
     */
    internal suspend fun updateVisitorAttributes(attributes: Map<String, String>) {
        externalImplementation.setVisitorAttributes(attributes)
    }
}
