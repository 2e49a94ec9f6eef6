package com.zendemex.navigation

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import dagger.hilt.android.qualifiers.ApplicationContext
import java.lang.ref.WeakReference
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Knows which activity is on screen, for [RouteCoordinator]. It listens to the Application's
 * activity lifecycle from its creation on: an activity goes on top when it is created or resumed
 * and leaves when it is destroyed. Activities are held weakly.
 *
 * Created with the first injection of [RouteCoordinator], which Hilt does before the injecting
 * activity's own `onCreate` callbacks are dispatched, so that activity is already seen.
 */
@Singleton
class CurrentActivityProvider @Inject constructor(
    @ApplicationContext context: Context,
) {

    private val activities = ArrayList<WeakReference<Activity>>()

    private val callbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = moveToTop(activity)
        override fun onActivityStarted(activity: Activity) = Unit
        override fun onActivityResumed(activity: Activity) = moveToTop(activity)
        override fun onActivityPaused(activity: Activity) = Unit
        override fun onActivityStopped(activity: Activity) = Unit
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
        override fun onActivityDestroyed(activity: Activity) = remove(activity)
    }

    init {
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(callbacks)
    }

    /**
     * The top activity that is not finishing; when all are finishing (the last screen called
     * finish() just before navigating) the top one; null when no activity is alive.
     */
    val currentActivity: Activity?
        @Synchronized get() {
            val alive = activities.mapNotNull { it.get() }.filterNot { it.isDestroyed }
            return alive.lastOrNull { !it.isFinishing } ?: alive.lastOrNull()
        }

    @Synchronized
    private fun moveToTop(activity: Activity) {
        activities.removeAll { it.get() == null || it.get() === activity }
        activities.add(WeakReference(activity))
    }

    @Synchronized
    private fun remove(activity: Activity) {
        activities.removeAll { it.get() == null || it.get() === activity }
    }
}
