/*
 * Gives JS two navigation calls. getInitialURL reads a URL that native code stores on this module,
 * and popToNative returns control to the native stack.
 */
package com.galtezo.nativemodules

import androidx.fragment.app.FragmentActivity
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.galtezo.utils.toWritableMap

class SharedModulesNavigation(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    /**
     * Starts as null, in which case getInitialURL resolves a map with initialURL set to null.
     */
    var initialURL: String? = null


    override fun getName(): String {
        return "SharedModulesNavigation"
    }

    @ReactMethod
    fun getInitialURL(promise: Promise) {
        promise.resolve(mapOf("initialURL" to initialURL).toWritableMap())
    }

    /** Navigates back to Native navigation stack by dispatching a back press on the current activity. */
    @ReactMethod
    fun popToNative() {
        // The dispatch runs on the UI thread, where OnBackPressedDispatcher is meant to be used.
        // Nothing happens if there is no current activity.
        reactApplicationContext.currentActivity?.runOnUiThread {
            (reactApplicationContext.currentActivity as FragmentActivity?)?.onBackPressedDispatcher?.onBackPressed()
        }
    }
}
