/*
 * Adapts the app-facing ReactViewLoader contract onto ReactNativeViewLoader. View creation and
 * lifecycle observation are forwarded unchanged, and only the module argument is translated, by
 * matching its moduleName against the ReactNativeModules entries.
 */
package com.zendemex.react.bridges.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.zendemex.react.api.ReactModules
import com.zendemex.react.api.ReactViewLoader
import com.galtezo.ReactNativeModules
import com.galtezo.ReactNativeViewLoader
import javax.inject.Inject

/**
 * Default implementation of the [ReactViewLoader]
 * This implementation delegates all calls to the [ReactNativeViewLoader]
 */
class DefaultReactViewLoader @Inject constructor(private val reactNativeViewLoader: ReactNativeViewLoader) : ReactViewLoader {
    /**
     * The module is translated before delegating, so an unmatched module throws here and never
     * reaches ReactNativeViewLoader.
     */
    override fun getView(
        activity: FragmentActivity,
        reactModule: ReactModules,
        initialProperties: Bundle?,
    ): View = reactNativeViewLoader.getView(activity, reactModule.toReactNativeModules(), initialProperties)

    override fun startObservingLifecycle(lifecycleOwner: LifecycleOwner, activity: FragmentActivity) = reactNativeViewLoader.startObservingLifecycle(lifecycleOwner, activity)
    override fun stopObservingLifecycle(lifecycleOwner: LifecycleOwner) = reactNativeViewLoader.stopObservingLifecycle(lifecycleOwner)

    /**
     * Searches every ReactNativeModules entry for an exact moduleName match; the first match wins,
     * and no match throws IllegalStateException naming the module.
     */
    private fun ReactModules.toReactNativeModules() = ReactNativeModules
        .entries
        .firstOrNull { it.moduleName == moduleName } ?: throw IllegalStateException("Unknown module name: $moduleName")
}
