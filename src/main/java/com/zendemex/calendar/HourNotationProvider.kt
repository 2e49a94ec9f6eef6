package com.zendemex.calendar

/**
 * Tells which hour notation the current country uses, from its country code: the 12-hour clock
 * for the countries that write times that way, the 24-hour clock for the rest.
 */
fun interface HourNotationProvider {

    /** The current country's code, e.g. "US". */
    fun getCountryCode(): String

    fun isTwelveHourNotation(): Boolean = getCountryCode().uppercase() in TWELVE_HOUR_COUNTRIES

    private companion object {
        val TWELVE_HOUR_COUNTRIES = setOf("US", "CA", "AU", "NZ")
    }
}
