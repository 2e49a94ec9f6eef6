/*
 * Answers a LanguageSelectionRoute by starting LanguageSelectionActivity from the Context it is
 * given.
 */
package com.zendemex.features.languageselection.navigation

import android.content.Context
import com.zendemex.features.languageselection.ui.screen.LanguageSelectionActivity
import com.zendemex.navigation.navigator.ContextRouteNavigator
import com.zendemex.route.LanguageSelectionRoute

/**
 * Opens the language selection.
 */
class LanguageSelectionRouteNavigator : ContextRouteNavigator<LanguageSelectionRoute> {
    override fun navigate(route: LanguageSelectionRoute, context: Context) {
        // Nothing in the route is read, and createIntent sets no flags, so from an Activity
        // context the screen joins that activity's task.
        context.startActivity(LanguageSelectionActivity.createIntent(context))
    }
}
