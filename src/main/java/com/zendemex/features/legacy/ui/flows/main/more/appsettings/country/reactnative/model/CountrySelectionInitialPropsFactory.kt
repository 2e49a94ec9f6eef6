/*
 * Builds the launch props Bundle for a React Native country selection screen. It holds an
 * initialRouteName naming the screen, plus a nested Bundle stored under that same screen name. The
 * nested Bundle holds the country list, with one Bundle per supported country carrying its locale
 * and its codeFromLocale value.
 */
package com.zendemex.features.legacy.ui.flows.main.more.appsettings.country.reactnative.model

import android.os.Bundle
import com.zendemex.country.api.model.Country

class CountrySelectionInitialPropsFactory {
    fun create(supportedCountries: List<Country>): Bundle {
        val initialProps = Bundle()

        val countrySelectionProps = Bundle().apply {
            val partedCountryProps = ArrayList<Bundle>()

            supportedCountries.forEach {
                val countryBundle = Bundle()

                countryBundle.putString(LOCALE_KEY, it.locale)
                countryBundle.putString(COUNTRY_KEY, it.codeFromLocale)

                partedCountryProps.add(countryBundle)
            }
            putParcelableArrayList(COUNTRY_LIST_KEY, partedCountryProps)
        }

        initialProps.putString(INITIAL_ROUTE_NAME_KEY, SCREEN_NAME)
        // The nested props are keyed by the route name itself, so an empty supportedCountries list
        // still yields the route with an empty countryList.
        initialProps.putBundle(SCREEN_NAME, countrySelectionProps)

        return initialProps
    }

    private companion object {
        const val SCREEN_NAME = "CountrySelection"
        const val INITIAL_ROUTE_NAME_KEY = "initialRouteName"
        const val COUNTRY_LIST_KEY = "countryList"
        const val LOCALE_KEY = "locale"
        const val COUNTRY_KEY = "country"
    }
}
