/*
 * Pairs a future-reschedule flag with a day difference held as a Long.
 */
package com.zendemex.features.legacy.features.home.domain.models

data class RescheduledDeliveryInfo(
    val isRescheduledInTheFuture: Boolean,
    val dateDiffInDays: Long
)
