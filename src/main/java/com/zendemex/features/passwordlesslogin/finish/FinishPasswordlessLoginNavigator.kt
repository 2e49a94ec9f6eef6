package com.zendemex.features.passwordlesslogin.finish

import androidx.fragment.app.FragmentActivity
import com.zendemex.features.passwordlesslogin.error.ui.screen.PasswordlessLoginErrorFragment
import com.zendemex.features.passwordlesslogin.start.ui.screen.StartPasswordlessLoginFragment
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.LaunchRoute
import com.zendemex.route.MainRoute
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

/**
 * Where a finished magic-link sign-in goes: the app starts again on the main screen and then opens
 * the link's page, if it named one; a failed link shows the passwordless error screen.
 */
class FinishPasswordlessLoginNavigator(
    private val activity: FragmentActivity,
) {
    private val routeCoordinator: RouteCoordinator by lazy {
        EntryPointAccessors.fromApplication(activity.applicationContext, NavigatorEntryPoint::class.java).routeCoordinator()
    }

    fun navigate(intent: FinishPasswordlessLoginNavigationIntents) {
        when (intent) {
            is FinishPasswordlessLoginNavigationIntents.OpenNextScreen -> {
                routeCoordinator.navigateTo(LaunchRoute(tab = MainRoute.NavigationTabId.UNKNOWN.name, shouldGoToMain = true))
                intent.route?.let(routeCoordinator::navigateTo)
                activity.finish()
            }

            FinishPasswordlessLoginNavigationIntents.OpenErrorScreen -> {
                // The sign-in screen takes the failed link's place, so the error's request-new-link
                // pops to it rather than to this screen, which would send the same link again.
                activity.supportFragmentManager.beginTransaction()
                    .replace(android.R.id.content, StartPasswordlessLoginFragment.newInstance("", null))
                    .commit()
                activity.supportFragmentManager.beginTransaction()
                    .replace(android.R.id.content, PasswordlessLoginErrorFragment())
                    .addToBackStack(null)
                    .commit()
            }
        }
    }

    /**
     * The navigator is made by a fragment, not injected, so it reaches the coordinator this way.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface NavigatorEntryPoint {
        fun routeCoordinator(): RouteCoordinator
    }
}
