package com.zendemex.navigation

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.zendemex.navigation.internal.TypeRegistry
import com.zendemex.navigation.navigator.ContextRouteNavigator
import com.zendemex.navigation.navigator.FragmentRouteNavigator
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * [RouteCoordinator] over the navigators registered into the Hilt set of
 * `RouteNavigator<out Route>`. A route goes to the navigator registered for its class or its
 * nearest supertype. A [ContextRouteNavigator] gets the activity on screen (or the application
 * context, starting activities in a new task, when none is alive); a [FragmentRouteNavigator] gets
 * that activity's support fragment manager.
 */
@Singleton
class DefaultRouteCoordinator @Inject constructor(
    navigators: Set<@JvmSuppressWildcards RouteNavigator<out Route>>,
    private val currentActivityProvider: CurrentActivityProvider,
    @dagger.hilt.android.qualifiers.ApplicationContext private val applicationContext: Context,
) : RouteCoordinator {

    private val registry = TypeRegistry(navigators) { it.routeClass }
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun navigateTo(route: Route) = route(route, callingActivity = null, immediateExecution = true)

    override fun route(routeProvider: Route, callingActivity: Activity?, immediateExecution: Boolean) {
        if (immediateExecution && Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(routeProvider, callingActivity)
        } else {
            mainHandler.post { dispatch(routeProvider, callingActivity) }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun dispatch(route: Route, callingActivity: Activity?) {
        val navigator = registry.find(route.javaClass)
        if (navigator == null) {
            Timber.e("No navigator is registered for ${route.javaClass.name}; route dropped: $route")
            return
        }
        val activity = callingActivity ?: currentActivityProvider.currentActivity
        when (navigator) {
            is ContextRouteNavigator<*> ->
                (navigator as ContextRouteNavigator<Route>).navigate(route, activity ?: NewTaskContext(applicationContext))
            is FragmentRouteNavigator<*> -> {
                val fragmentActivity = activity as? FragmentActivity
                if (fragmentActivity == null) {
                    Timber.e("${route.javaClass.name} needs a FragmentActivity on screen, found $activity; route dropped")
                    return
                }
                (navigator as FragmentRouteNavigator<Route>).navigate(route, fragmentActivity.supportFragmentManager)
            }
            else -> Timber.e("${navigator.javaClass.name} is neither a context nor a fragment navigator")
        }
    }

    /**
     * Starting an activity from outside an activity needs a new task; this context adds it.
     */
    private class NewTaskContext(base: Context) : ContextWrapper(base) {
        override fun startActivity(intent: Intent) = startActivity(intent, null)

        override fun startActivity(intent: Intent, options: Bundle?) {
            super.startActivity(Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), options)
        }
    }
}
