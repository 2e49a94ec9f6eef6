package com.zendemex.features.topupwallet.navigation

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.zendemex.features.topupwallet.ui.TopUpWalletDrawerFragment
import com.zendemex.navigation.navigator.ContextRouteNavigator
import com.zendemex.route.TopUpWalletRoute
import timber.log.Timber

/** Opens the top-up drawer over the activity on screen; its outcome goes to the route's callback. */
class TopUpWalletRouteNavigator : ContextRouteNavigator<TopUpWalletRoute> {

    override fun navigate(route: TopUpWalletRoute, context: Context) {
        val activity = context as? AppCompatActivity
            ?: return Timber.e("TopUpWalletRoute needs an AppCompatActivity, found $context")
        TopUpWalletDrawerFragment.show(route.entryPoint, route.onResult, activity)
    }
}
