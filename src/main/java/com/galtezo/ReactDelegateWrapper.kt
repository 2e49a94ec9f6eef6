package com.galtezo

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactRootView
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler

/**
 * Hosts one React component in an activity: creates its root view and forwards the activity's
 * lifecycle and back presses to the shared React instance. A back press that JavaScript leaves to
 * native code (the JS navigation is at its root) runs the handler set with [setHardwareBackHandler].
 */
internal class ReactDelegateWrapper(
    private val activity: FragmentActivity,
    private val reactNativeHost: ReactNativeHost,
    private val moduleName: String,
    private val initialProperties: Bundle?,
) {
    private var hardwareBackHandler: (() -> Unit)? = null

    /** The view the component renders into; valid once [loadApp] has run. */
    lateinit var reactRootView: ReactRootView
        private set

    /**
     * Starts the component in a new root view.
     */
    fun loadApp() {
        reactRootView = ReactRootView(activity).apply {
            startReactApplication(reactNativeHost.reactInstanceManager, moduleName, initialProperties)
        }
    }

    fun setHardwareBackHandler(handler: () -> Unit) {
        hardwareBackHandler = handler
    }

    fun onHostResume() {
        reactNativeHost.reactInstanceManager.onHostResume(activity, DefaultHardwareBackBtnHandler {
            // Without a handler the press leaves the activity, as the activity's own default would.
            hardwareBackHandler?.invoke() ?: activity.finish()
        })
    }

    fun onHostPause() {
        reactNativeHost.reactInstanceManager.onHostPause(activity)
    }

    fun onHostDestroy() {
        if (this::reactRootView.isInitialized) reactRootView.unmountReactApplication()
        reactNativeHost.reactInstanceManager.onHostDestroy(activity)
    }

    fun onBackPressed() {
        reactNativeHost.reactInstanceManager.onBackPressed()
    }
}
