package com.zendemex.features.onboarding.presentation.landing

import javax.inject.Inject

/**
 * Tells every listener of a country switch (the SDKs that registered one) about it.
 */
class OnConfigurationChangedListeners @Inject constructor(
    private val listeners: Set<@JvmSuppressWildcards OnConfigurationChangedListener>,
) : OnConfigurationChangedListener {
    override fun onConfigurationChanged(countryCode: String, language: String) {
        listeners.forEach { it.onConfigurationChanged(countryCode, language) }
    }
}
