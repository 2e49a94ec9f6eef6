package com.zendemex.features.pastdeliveries.util

import java.time.Clock
import java.time.LocalDate
import java.time.format.DateTimeParseException
import javax.inject.Inject

/** A delivery date on or before today (the device's day) has passed; an unreadable date has not. */
class DefaultPastDeliveriesDateFilter(private val clock: Clock) : PastDeliveriesDateFilter {

    @Inject
    constructor() : this(Clock.systemDefaultZone())

    override fun isDelivered(deliveryDate: String): Boolean = try {
        !LocalDate.parse(deliveryDate.take(10)).isAfter(LocalDate.now(clock))
    } catch (e: DateTimeParseException) {
        false
    }
}
