package com.zendemex.calendar.extensions

import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Parses an ISO-8601 date-time with offset ("2024-02-01T10:00:00+01:00").
 */
fun String.toZonedDateTime(): ZonedDateTime = ZonedDateTime.parse(this, DateTimeFormatter.ISO_DATE_TIME)
