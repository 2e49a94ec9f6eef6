/*
 * Turns a CreditsHistoryRoute into showing the history dialog on the given fragment manager.
 */
package com.zendemex.cashcreditshistoryview.navigation

import androidx.fragment.app.FragmentManager
import com.zendemex.cashcreditshistoryview.api.CreditsHistoryRoute
import com.zendemex.cashcreditshistoryview.ui.CreditsHistoryViewFragment
import com.zendemex.navigation.navigator.FragmentRouteNavigator

/** Opens the cash-credit history over the activity on screen. */
class CreditsHistoryRouteNavigator : FragmentRouteNavigator<CreditsHistoryRoute> {
    override fun navigate(route: CreditsHistoryRoute, fragmentManager: FragmentManager) {
        // The route carries no data, so it is not read.
        CreditsHistoryViewFragment.show(fragmentManager)
    }
}
