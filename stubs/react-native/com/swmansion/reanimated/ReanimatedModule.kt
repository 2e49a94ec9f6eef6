// Stand-in for the Reanimated SDK (com.swmansion.reanimated), which Maven Central does not serve:
// Reanimated's native module. Without a JS engine there are no worklets to install; the module
// answers JavaScript whether its React instance is running.
package com.swmansion.reanimated

import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

/**
 * Native side of Reanimated, registered as "ReanimatedModule".
 */
class ReanimatedModule(
    reactContext: ReactApplicationContext,
    private val reactInstanceManager: ReactInstanceManager,
) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String = "ReanimatedModule"

    /**
     * True when this module's context is the instance manager's current one.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun installTurboModule(): Boolean = reactInstanceManager.currentReactContext === reactApplicationContext
}
