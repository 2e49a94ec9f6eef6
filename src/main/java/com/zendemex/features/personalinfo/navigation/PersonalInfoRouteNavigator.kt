/*
 * Opens the personal info activity for a PersonalInfoRoute.
 */
package com.zendemex.features.personalinfo.navigation

import android.content.Context
import com.zendemex.features.personalinfo.ui.PersonalInfoActivity
import com.zendemex.navigation.navigator.ContextRouteNavigator
import com.zendemex.route.PersonalInfoRoute

/**
 * Opens the personal info screen.
 */
class PersonalInfoRouteNavigator : ContextRouteNavigator<PersonalInfoRoute> {
    /**
     * Nothing in the route is read here, so every navigation starts the activity with its default
     * intent from the given context.
     */
    override fun navigate(route: PersonalInfoRoute, context: Context) {
        context.startActivity(PersonalInfoActivity.createDefaultIntent(context))
    }
}
