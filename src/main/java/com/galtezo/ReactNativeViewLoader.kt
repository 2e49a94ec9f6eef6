/*
 * Mounts a React Native root view in a FragmentActivity and links it to that activity's lifecycle
 * and back button. getView builds the delegate from the shared BridgeManager host and must run
 * first. startObservingLifecycle forwards lifecycle events and back presses, and
 * stopObservingLifecycle undoes both. Other calls before getView or after stop throw from the
 * non-null assertions.
 */
package com.galtezo

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * This class provides methods to load React Native views, among them:
 * 1. getView to return React Native view
 * 2. startObservingLifecycle to manage React Native Lifecycle
 */

class ReactNativeViewLoader {

    private var mReactDelegate: ReactDelegateWrapper? = null

    private var mLifecycleObserver: DefaultLifecycleObserver? = null

    fun getView(activity: FragmentActivity, moduleName: ReactNativeModules, initialProperties: Bundle? = null): View {
        // Throws IllegalStateException until BridgeManager.loadReact has run; each call replaces
        // any earlier delegate.
        val reactNativeHost = BridgeManager.shared?.reactNativeHost
            ?: throw IllegalStateException("ReactNative BridgeManager is not yet initialized")
        mReactDelegate = ReactDelegateWrapper(activity, reactNativeHost, moduleName.moduleName, initialProperties)
        mReactDelegate!!.loadApp()
        return mReactDelegate!!.reactRootView
    }
    /**
     * Enabled from the start, so once added it takes every back press.
     */
    private val onBackPressedCallback = object: OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            mReactDelegate!!.onBackPressed()
        }
    }

    fun startObservingLifecycle(lifecycleOwner: LifecycleOwner, activity: FragmentActivity) {
        activity.onBackPressedDispatcher.addCallback(onBackPressedCallback)
        // At the JS navigation root the callback disables itself and re-dispatches, so the
        // activity's next handler acts; it stays off until enableJSBackPressedCallback(true).
        setNavigationRootBackPressHandler {
            onBackPressedCallback.isEnabled = false
            activity.onBackPressedDispatcher.onBackPressed()
        }
        mLifecycleObserver = ReactLifeCycleObserver(mReactDelegate!!)
        lifecycleOwner.lifecycle.addObserver(mLifecycleObserver!!)
    }
    fun setNavigationRootBackPressHandler(reRegister: Boolean = false, onNavigationRootBackPress: () -> Unit) {
        mReactDelegate!!.setHardwareBackHandler(onNavigationRootBackPress)
        // Only when reRegister is true does this also call the delegate's onHostResume.
        if (reRegister) {
            mReactDelegate!!.onHostResume()
        }
    }

    fun enableJSBackPressedCallback(enabled: Boolean) {
        onBackPressedCallback.isEnabled = enabled
    }

    fun stopObservingLifecycle(lifecycleOwner: LifecycleOwner) {
        mReactDelegate!!.onHostDestroy()
        onBackPressedCallback.remove()
        lifecycleOwner.lifecycle.removeObserver(mLifecycleObserver!!)
        mLifecycleObserver = null
        mReactDelegate = null
    }

}
