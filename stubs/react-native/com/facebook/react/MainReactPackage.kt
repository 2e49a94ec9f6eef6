// Stand-in for the React Native SDK, which Maven Central does not serve: the core package every React instance has.
package com.facebook.react

import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.ViewManager

/**
 * Core modules: the device event emitter (events and back presses) and the UI manager (mounted
 * views and UI blocks).
 */
class MainReactPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(DeviceEventManagerModule(reactContext), UIManagerModule(reactContext))

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = listOf()
}
