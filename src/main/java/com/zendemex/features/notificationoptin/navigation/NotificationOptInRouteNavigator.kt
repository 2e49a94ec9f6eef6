/*
 * Opens the notification opt-in bottom sheet for a route, passing along the route's optional
 * onClose callback.
 */
package com.zendemex.features.notificationoptin.navigation

import androidx.fragment.app.FragmentManager
import com.zendemex.features.notificationoptin.ui.NotificationOptInFragment
import com.zendemex.navigation.navigator.FragmentRouteNavigator
import com.zendemex.route.NotificationOptInRoute

class NotificationOptInRouteNavigator : FragmentRouteNavigator<NotificationOptInRoute> {
    override fun navigate(route: NotificationOptInRoute, fragmentManager: FragmentManager) {
        NotificationOptInFragment.newInstance(fragmentManager, onClose = route.onClose)
    }
}
