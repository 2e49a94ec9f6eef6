package com.zendemex.features.onboarding.presentation.reactnative.model

import android.os.Bundle
import com.zendemex.country.api.model.Country

/**
 * Builds the properties of the Onboarding React component.
 */
internal class OnboardingReactNativePropertyBuilder {

    fun build(supportedCountries: List<Country>, initialRouteName: String): Bundle {
        val bundle = Bundle()

        val countryList = supportedCountries.map { country ->
            Bundle().apply {
                putString("locale", country.locale)
                putString("country", country.code)
            }
        }
        // Entries sit under CountrySelection, then countryList, each holding locale and country;
        // an empty input still gives an empty list rather than a missing key.
        val countryListBundle = Bundle().apply {
            putParcelableArrayList("countryList", ArrayList(countryList))
        }

        bundle.putString("initialRouteName", initialRouteName)
        bundle.putBundle("CountrySelection", countryListBundle)

        return bundle
    }
}
