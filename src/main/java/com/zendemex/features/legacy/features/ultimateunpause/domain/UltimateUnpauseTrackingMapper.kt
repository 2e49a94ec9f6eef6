package com.zendemex.features.legacy.features.ultimateunpause.domain

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.country.api.CountryProvider
import com.zendemex.country.api.extension.formatMoney
import org.threeten.bp.ZonedDateTime
import javax.inject.Inject

/** The formats the unpause events report dates, weekdays and fees in. */
class UltimateUnpauseTrackingMapper @Inject constructor(
    private val dateTimeUtils: DateTimeUtils,
    private val countryProvider: CountryProvider,
) {
    fun getFormattedDate(date: String): String = getFormattedDate(dateTimeUtils.getDateTime(date))

    fun getFormattedDate(date: ZonedDateTime): String = dateTimeUtils.dateToString(date, DATE_PATTERN)

    fun getFormattedDay(date: String): String = getFormattedDay(dateTimeUtils.getDateTime(date))

    fun getFormattedDay(date: ZonedDateTime): String = dateTimeUtils.dateToString(date, DAY_PATTERN).lowercase()

    /** "2026-W52|2026-12-23|wednesday". */
    fun getStringWeekIdDeliveryDateAndDeliveryDay(weekId: String, deliveryDate: String): String =
        "$weekId|${getFormattedDate(deliveryDate)}|${getFormattedDay(deliveryDate)}"

    /** A fee in cents as the country writes money. */
    fun getPrice(priceInCents: Int): String = countryProvider.getCountry().formatMoney(priceInCents / 100f, true)

    private companion object {
        const val DATE_PATTERN = "yyyy-MM-dd"
        const val DAY_PATTERN = "EEEE"
    }
}
