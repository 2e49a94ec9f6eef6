package com.zendemex.deliverystatus.api.domain.model

/**
 * When a box on its way (or being packed) is expected: a carrier time window, an estimated
 * arrival time, or nothing beyond the delivery date.
 */
sealed class DeliveryTrackingTime {

    /** The delivery slot [handle] with its window from [fromTime] to [toTime] (e.g. "08:00"). */
    data class WithTimeWindow(
        val fromTime: String,
        val toTime: String,
        val handle: String,
    ) : DeliveryTrackingTime()

    /** The carrier's estimated time of arrival, an ISO date-time, e.g. "2026-12-22T14:30:00+0100". */
    data class WithEta(val etaTime: String) : DeliveryTrackingTime()

    object Default : DeliveryTrackingTime()
}
