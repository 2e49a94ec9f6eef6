package com.zendemex.tracking.firebase

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.zendemex.tracking.firebase.events.FirebaseAnalyticsHelper
import kotlin.collections.ArrayDeque
import timber.log.Timber

public class FirebaseLifecycleCallbacks(
    private val firebaseAnalyticsHelper: FirebaseAnalyticsHelper
) : Application.ActivityLifecycleCallbacks {

    /**
     * Simple class names of started fragments in start order, with duplicates allowed.
     */
    @VisibleForTesting
    internal var fragmentStack = ArrayDeque<String>()

    /**
     * One shared instance is needed so unregisterFragmentLifecycleCallbacks matches the instance
     * registered in onActivityCreated.
     */
    private val fragmentManagerLifecycleCallbacks by lazy {
        object : FragmentManager.FragmentLifecycleCallbacks() {
            // a started fragment overrides the activity's screen name
            override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
                // simpleName is null for anonymous classes; such fragments are not stacked, and
                // only a warning is logged.
                val screen = f::class.simpleName
                if (screen != null) {
                    fragmentStack.addLast(screen)
                }
                setScreenNameParameter(screen)
            }

            override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
                // Removes only the first matching name, so with two started instances of one class
                // one entry remains.
                f::class.simpleName?.let { fragmentStack.remove(it) }
            }
        }
    }

    /**
     * Passing false leaves child fragments untracked, so only fragments of the activity's own
     * manager are reported.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // registering callbacks for fragments even if we don't manually define comment lists in analytics this won't do
        // any harm but instead we'll always have an history of user journey at our disposal if needed.
        (activity as? FragmentActivity)?.supportFragmentManager?.registerFragmentLifecycleCallbacks(
            fragmentManagerLifecycleCallbacks,
            false
        )
    }

    override fun onActivityStarted(activity: Activity) {
        // IMPORTANT: track the activity.class as screen_name each time there is a new one starting. For fragments
        // we will overwrite this default value to be the class of the fragment
        setScreenNameParameter(activity::class.simpleName)
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    /**
     * Unregisters the callbacks registered in onActivityCreated for this activity.
     */
    override fun onActivityPreDestroyed(activity: Activity) {
        super.onActivityPreDestroyed(activity)

        (activity as? FragmentActivity)
            ?.supportFragmentManager
            ?.unregisterFragmentLifecycleCallbacks(fragmentManagerLifecycleCallbacks)
    }

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    /**
     * A null screen leaves the previously set default parameter in place, because nothing is sent.
     */
    internal fun setScreenNameParameter(screen: String?) {
        if (screen == null) {
            Timber.w("No screen name provided when setting firebase default event params")
        } else {
            firebaseAnalyticsHelper.setDefaultEventParameters(
                Bundle().apply {
                    putString("observability_screen_name", screen)
                }
            )
        }
    }

    public companion object
}
