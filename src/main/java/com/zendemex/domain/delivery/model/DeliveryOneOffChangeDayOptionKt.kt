package com.zendemex.domain.delivery.model

/**
 * The slot of this day with [handle], or null.
 */
fun DeliveryOneOffChangeDayOption.getWindow(handle: String): DeliveryOneOffChangeWindowOption? =
    windows.firstOrNull { it.handle == handle }

/**
 * The day's [DeliveryOneOffChangeDayOption.date] as epoch milliseconds (0 when it cannot be read),
 * the form a calendar icon shows.
 */
fun DeliveryOneOffChangeDayOption.timestamp(): Long =
    runCatching { java.time.OffsetDateTime.parse(date).toInstant().toEpochMilli() }.getOrDefault(0L)

/**
 * The day of this list dated [date] (epoch milliseconds, as [timestamp] gives), or null.
 */
fun List<DeliveryOneOffChangeDayOption>.getOptionsForDate(date: Long): DeliveryOneOffChangeDayOption? =
    firstOrNull { it.timestamp() == date }
