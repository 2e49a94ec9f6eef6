package com.zendemex.onboarding

import com.zendemex.country.api.CountryProvider
import com.zendemex.features.onboarding.presentation.landing.OnConfigurationChangedListener
import javax.inject.Inject

/**
 * Reads the country now in force and hands its code and language to every SDK listener that a
 * feature registered (`@IntoSet OnConfigurationChangedListener`), in registration order.
 */
class DefaultThirdPartySdkConfigUpdater @Inject constructor(
    private val countryProvider: CountryProvider,
    private val listeners: Set<@JvmSuppressWildcards OnConfigurationChangedListener>,
) : ThirdPartySdkConfigUpdater {

    override fun onConfigurationChanged() {
        val country = countryProvider.country
        listeners.forEach { it.onConfigurationChanged(country.code, country.language) }
    }
}
