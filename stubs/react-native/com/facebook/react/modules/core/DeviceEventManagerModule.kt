// Stand-in for the React Native SDK, which Maven Central does not serve: the core module that carries device events and back presses.
package com.facebook.react.modules.core

import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

/**
 * Core native module: sends the hardware back press to JavaScript and, when JavaScript does not
 * handle it, runs the host's default back handler.
 */
class DeviceEventManagerModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    /**
     * JavaScript module that receives native events; JS listeners subscribe by event name.
     */
    interface RCTDeviceEventEmitter : JavaScriptModule {
        fun emit(eventName: String, data: Any?)
    }

    override fun getName(): String = NAME

    fun emitHardwareBackPressed() {
        reactApplicationContext.getJSModule(RCTDeviceEventEmitter::class.java).emit(HARDWARE_BACK_PRESS, null)
    }

    @ReactMethod
    fun invokeDefaultBackPressHandler() {
        val handler = reactApplicationContext.defaultBackButtonHandler ?: return
        val activity = reactApplicationContext.currentActivity
        if (activity != null) activity.runOnUiThread { handler.invokeDefaultOnBackPressed() } else handler.invokeDefaultOnBackPressed()
    }

    companion object {
        const val NAME = "DeviceEventManager"
        const val HARDWARE_BACK_PRESS = "hardwareBackPress"
    }
}
