/*
 * Builds native Views for React modules inside a FragmentActivity, with separate calls to start
 * and stop observing a LifecycleOwner.
 */
package com.zendemex.react.api

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

interface ReactViewLoader {
    /**
     * initialProperties defaults to null, so callers may leave it out.
     */
    fun getView(activity: FragmentActivity, reactModule: ReactModules, initialProperties: Bundle? = null): View
    fun startObservingLifecycle(lifecycleOwner: LifecycleOwner, activity: FragmentActivity)
    fun stopObservingLifecycle(lifecycleOwner: LifecycleOwner)
}
