/*
 * Opens the country selection for a CountrySelectionRoute, choosing the React Native activity or
 * the native one from a feature flag.
 */
package com.zendemex.features.legacy.ui.flows.main.more.appsettings.country.navigation

import android.content.Context
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.features.legacy.ui.flows.main.more.appsettings.country.CountrySelectionActivity
import com.zendemex.features.legacy.ui.flows.main.more.appsettings.country.reactnative.CountrySelectionReactNativeActivity
import com.zendemex.navigation.navigator.ContextRouteNavigator
import com.zendemex.route.CountrySelectionRoute

/**
 * Opens the country selection: the React Native screen where its flag is on, the native list
 * otherwise.
 */
class CountrySelectionRouteNavigator(
    private val featureFlagProvider: FeatureFlagProvider,
) : ContextRouteNavigator<CountrySelectionRoute> {
    override fun navigate(route: CountrySelectionRoute, context: Context) {
        // The flag is read on every navigation and never cached, so a change takes effect the next
        // time the screen is opened.
        val intent = if (featureFlagProvider.isEnabled(REACT_NATIVE_COUNTRY_SELECTION)) {
            CountrySelectionReactNativeActivity.createDefaultIntent(context)
        } else {
            CountrySelectionActivity.createDefaultIntent(context)
        }
        // Nothing in the route is read; only the flag picks the intent.
        context.startActivity(intent)
    }

    private companion object {
        /**
         * Key passed to the feature flag provider.
         */
        const val REACT_NATIVE_COUNTRY_SELECTION = "react_native_country_selection"
    }
}
