package com.zendemex.features.notificationcenter.navigation

import android.content.Context
import androidx.fragment.app.Fragment
import com.zendemex.features.notificationcenter.ui.screen.InboxActivity
import com.zendemex.features.notificationcenter.ui.screen.InboxFragment
import com.zendemex.navigation.navigator.ContextRouteNavigator
import com.zendemex.navigation.provider.FragmentScreenProvider
import com.zendemex.route.InboxRoute
import com.zendemex.route.InboxScreenRoute
import com.zendemex.route.screen.InboxScreen

/** Opens the inbox screen (the reactivation home's banners). */
class InboxRouteNavigator : ContextRouteNavigator<InboxRoute> {
    override fun navigate(route: InboxRoute, context: Context) {
        context.startActivity(InboxActivity.newIntent(context))
    }
}

/** Opens the inbox screen (the home's and the profile's bell). */
class InboxScreenRouteNavigator : ContextRouteNavigator<InboxScreenRoute> {
    override fun navigate(route: InboxScreenRoute, context: Context) {
        context.startActivity(InboxActivity.newIntent(context))
    }
}

/** The main screen's inbox tab. */
class InboxScreenProvider : FragmentScreenProvider<InboxScreen> {
    override fun provide(screen: InboxScreen): Fragment = InboxFragment.newInstance()
}
