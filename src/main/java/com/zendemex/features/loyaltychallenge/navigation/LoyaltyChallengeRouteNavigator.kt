/*
 * Handles a LoyaltyChallengeRoute by starting the hub activity from the given Context.
 */
package com.zendemex.features.loyaltychallenge.navigation

import android.content.Context
import com.zendemex.features.loyaltychallenge.ui.hub.LoyaltyChallengeHubActivity
import com.zendemex.navigation.navigator.ContextRouteNavigator
import com.zendemex.route.LoyaltyChallengeRoute

/** Opens the loyalty challenge hub. */
class LoyaltyChallengeRouteNavigator : ContextRouteNavigator<LoyaltyChallengeRoute> {
    override fun navigate(route: LoyaltyChallengeRoute, context: Context) {
        // The intent comes from the activity's own factory, so any extras it needs are set there.
        context.startActivity(LoyaltyChallengeHubActivity.newIntent(context))
    }
}
