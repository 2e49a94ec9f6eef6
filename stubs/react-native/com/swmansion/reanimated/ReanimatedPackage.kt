// Stand-in for the Reanimated SDK (com.swmansion.reanimated), which Maven Central does not serve:
// the package that registers Reanimated's native module with a React instance.
package com.swmansion.reanimated

import com.facebook.react.ReactApplication
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * Registers [ReanimatedModule], bound to the instance manager [getReactInstanceManager] returns.
 */
open class ReanimatedPackage : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(ReanimatedModule(reactContext, getReactInstanceManager(reactContext)))

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = listOf()

    /**
     * The instance manager that owns reactContext: by default the one of the application's
     * [ReactApplication] host; apps without one override this.
     */
    open fun getReactInstanceManager(reactContext: ReactApplicationContext): ReactInstanceManager =
        (reactContext.applicationContext as? ReactApplication)?.reactNativeHost?.reactInstanceManager
            ?: throw IllegalStateException("The application is not a ReactApplication; override getReactInstanceManager")
}
