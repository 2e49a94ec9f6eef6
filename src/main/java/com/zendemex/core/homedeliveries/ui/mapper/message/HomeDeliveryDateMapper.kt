/*
 * Formats a timestamp string as a long, localized date for the user's country, with the trailing
 * year removed. The string is parsed with a fixed pattern and moved to the time zone from
 * DateTimeUtils. It is then formatted in FULL style with the country's locale, and finally
 * trimmed.
 */
package com.zendemex.core.homedeliveries.ui.mapper.message

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.country.api.CountryProvider
import com.zendemex.country.api.extension.toLocale

import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle
import javax.inject.Inject

class HomeDeliveryDateMapper @Inject constructor(
    private val dateTimeUtils: DateTimeUtils,
    private val countryProvider: CountryProvider
) {

    fun formatDateLong(dateAsString: String): String = getDateByTimezoneAndLocaleAndFormat(dateAsString)

    private fun getDateByTimezoneAndLocaleAndFormat(date: String): String {
        // The pattern ends in Z, so input must carry an offset. withZoneSameInstant keeps the
        // instant and changes the wall clock, so 23:30 at +0000 becomes 01:30 on the next day in a
        // +02:00 zone.
        val dateInCorrectTimeZone = DateTimeUtils.fromString(date, "yyyy-MM-dd'T'HH:mm:ssZ")
            .withZoneSameInstant(ZoneId.of(dateTimeUtils.timeZone.id))
        val userCountryLocale = countryProvider.country.toLocale()
        val dateFormatterByLocaleAndCountryWithTimezoneAdjustment =
            DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL)
                .withLocale(userCountryLocale)
        return dateFormatterByLocaleAndCountryWithTimezoneAdjustment.format(dateInCorrectTimeZone).trimYear()
    }

    /**
     * Only a four-digit year at the very end is removed; a year placed elsewhere by the locale
     * stays. The " de " rule must run first, otherwise the second rule would strip just the digits
     * and leave a dangling " de".
     */
    private fun String.trimYear(): String = this
        // Removes ' de YYYY' at the end
        .replace(" de \\d{4}$".toRegex(), "")
        // Removes ', YYYY' or ' YYYY' at the end
        .replace(",?\\s+\\d{4}$".toRegex(), "")
}
