package com.zendemex.design.extensions

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The month of this epoch-millisecond date, short ("Feb"). */
fun Long.toFormattedMonth(locale: Locale): String = format("MMM", locale)

/** The day of month of this epoch-millisecond date ("5"). */
fun Long.toFormattedDayOfMonth(locale: Locale): String = format("d", locale)

/** The day of week of this epoch-millisecond date, short ("Mon"). */
fun Long.toFormattedDayOfWeek(locale: Locale): String = format("EEE", locale)

/** This epoch-millisecond date as day of week, month and day of month ("Monday, February 5"). */
fun Long.formattedDateInDayOfWeekMonthAndDayOfMonth(locale: Locale): String = format("EEEE, MMMM d", locale)

private fun Long.format(pattern: String, locale: Locale): String = SimpleDateFormat(pattern, locale).format(Date(this))
