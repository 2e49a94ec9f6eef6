/*
 * Tracks the currently resumed activity through lifecycle callbacks. The reference is set on
 * resume and cleared on pause, so currentActivity is non-null only while some activity is in the
 * foreground.
 */
package com.zendemex.userinsights

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Knows the activity in the foreground, so a survey can be shown on it. Registered for every
 * activity at start.
 */
@Singleton
class ActivityProvider @Inject constructor() : Application.ActivityLifecycleCallbacks {

    /**
     * A weak reference, so holding it here does not keep a finished activity in memory.
     */
    private var current: WeakReference<Activity>? = null

    /**
     * Null between a pause and the next resume, or once the activity has been garbage collected.
     */
    val currentActivity: Activity?
        get() = current?.get()

    override fun onActivityResumed(activity: Activity) {
        current = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        // The identity check means that if the next activity resumes before the previous one
        // pauses, the pause does not clear the newer activity.
        if (current?.get() === activity) current = null
    }

    /**
     * The other lifecycle events do not change which activity is current.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit
}
