/*
 * Forwards a lifecycle owner's resume, pause and destroy events to the wrapped React delegate as
 * host events.
 */
package com.galtezo

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class ReactLifeCycleObserver(private val reactDelegate: ReactDelegateWrapper) :
    DefaultLifecycleObserver {

    override fun onResume(owner: LifecycleOwner) {
        reactDelegate.onHostResume()
    }

    override fun onPause(owner: LifecycleOwner) {
        reactDelegate.onHostPause()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        reactDelegate.onHostDestroy()
        // Detaches itself after destroy so the owner stops holding this observer.
        owner.lifecycle.removeObserver(this)
    }
}
