package com.zendemex.country.adapter

/**
 * How a country selector row reads: whether it shows the country code, and in which text colour.
 */
enum class CountrySelectorUiType(val showCountryCode: Boolean, val darkText: Boolean) {
    WITH_COUNTRY_CODE_BLACK(showCountryCode = true, darkText = true),
    WITH_NAME_BLACK(showCountryCode = false, darkText = true),
}
