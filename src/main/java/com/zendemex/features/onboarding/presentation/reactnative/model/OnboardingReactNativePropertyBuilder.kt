package com.zendemex.features.onboarding.presentation.reactnative.model

import android.os.Bundle
import com.zendemex.country.api.model.Country

/**
 * Builds the properties of the Onboarding React component.
 */
class OnboardingReactNativePropertyBuilder {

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

    /**
     * The start properties of the OnboardingStack: the country list of [build], opened on the
     * onboarding route, plus the country the app runs for and whether Sprig was already told
     * about the first app open.
     */
    fun buildPropertyString(
        appConfigDto: OnboardingReactNativeAppConfig,
        supportedCountries: List<Country>,
        isSprigFirstAppOpenEventSent: Boolean,
    ): Bundle = build(supportedCountries, INITIAL_ROUTE_NAME).apply {
        putString(KEY_COUNTRY, appConfigDto.country)
        putString(KEY_LOCALE, appConfigDto.locale)
        putBoolean(KEY_SPRIG_FIRST_APP_OPEN_SENT, isSprigFirstAppOpenEventSent)
    }

    companion object {
        const val INITIAL_ROUTE_NAME = "Onboarding"
        const val KEY_COUNTRY = "country"
        const val KEY_LOCALE = "locale"
        const val KEY_SPRIG_FIRST_APP_OPEN_SENT = "isSprigFirstAppOpenEventSent"
        const val KEY_ANALYTICS_SESSION_ID = "analyticsSessionId"
    }
}
