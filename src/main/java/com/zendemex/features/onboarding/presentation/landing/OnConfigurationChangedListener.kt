package com.zendemex.features.onboarding.presentation.landing

/**
 * Told the new country code and language once the app's configuration switched country.
 */
fun interface OnConfigurationChangedListener {
    fun onConfigurationChanged(countryCode: String, language: String)
}
