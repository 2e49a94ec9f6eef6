package com.zendemex.tracking.adjust

import com.zendemex.country.api.CountryProvider
import javax.inject.Inject

/**
 * Whether the app's country is in the European Economic Area, where Google's DMA consent applies.
 */
class IsUserInEEACountries @Inject constructor(
    private val countryProvider: CountryProvider,
) {
    operator fun invoke(): Boolean = countryProvider.getCountry().code.uppercase() in EEA_COUNTRY_CODES

    private companion object {
        val EEA_COUNTRY_CODES = setOf(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV",
            "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO",
        )
    }
}
