/*
 * Adds a route navigator for the identity check route to the app-wide set of route navigators.
 * When that route is navigated to, the navigator opens the verification fragment on the given
 * fragment manager, passing the flow from the route.
 */
package com.zendemex.customeridentificationverification.di

import androidx.fragment.app.FragmentManager
import com.zendemex.customeridentificationverification.passwordreseterror.ui.CustomerIdentificationVerificationFragment
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator
import com.zendemex.navigation.navigator.FragmentRouteNavigator
import com.zendemex.route.CustomerIdentificationVerificationRoute
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

@Module
@InstallIn(SingletonComponent::class)
class CustomerIdentificationVerificationModule {

    @Provides
    @IntoSet
    fun provideRouteNavigator(): RouteNavigator<out Route> = CustomerIdentificationVerificationRouteNavigator()

    /**
     * Shows the identity check as a bottom sheet over the screen on display.
     */
    class CustomerIdentificationVerificationRouteNavigator : FragmentRouteNavigator<CustomerIdentificationVerificationRoute> {
        override fun navigate(route: CustomerIdentificationVerificationRoute, fragmentManager: FragmentManager) {
            // The route carries only the flow, so the sheet is opened with no email.
            CustomerIdentificationVerificationFragment.show(fragmentManager, route.flow, email = null)
        }
    }
}
