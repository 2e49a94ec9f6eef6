package com.zendemex.calendar

import org.threeten.bp.DateTimeUtils
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import java.util.Date

/**
 * Parses an ISO-8601 date-time with offset ("2024-02-01T10:00:00+01:00").
 */
fun String.toZonedDateTime(): ZonedDateTime = ZonedDateTime.parse(this, DateTimeFormatter.ISO_DATE_TIME)

/**
 * The same instant as a [Date].
 */
fun ZonedDateTime.toDate(): Date = DateTimeUtils.toDate(toInstant())

/**
 * Parses an ISO-8601 date-time with offset into a [Date].
 */
fun String.toDate(): Date = toZonedDateTime().toDate()
