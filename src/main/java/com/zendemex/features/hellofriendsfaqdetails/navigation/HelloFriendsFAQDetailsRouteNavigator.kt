/*
 * Handles a HelloFriendsFAQDetailsRoute by starting the FAQ details activity. It uses the intent
 * built by the activity's show method and passes along the route's entry point.
 */
package com.zendemex.features.hellofriendsfaqdetails.navigation

import android.content.Context

import com.zendemex.features.hellofriendsfaqdetails.HelloFriendsFAQDetailsActivity
import com.zendemex.navigation.navigator.ContextRouteNavigator
import com.zendemex.route.HelloFriendsFAQDetailsRoute
import javax.inject.Inject

class HelloFriendsFAQDetailsRouteNavigator @Inject constructor() : ContextRouteNavigator<HelloFriendsFAQDetailsRoute> {
    override fun navigate(route: HelloFriendsFAQDetailsRoute, context: Context) {
        context.startActivity(HelloFriendsFAQDetailsActivity.show(context, route.faqEntryPoint))
    }
}
