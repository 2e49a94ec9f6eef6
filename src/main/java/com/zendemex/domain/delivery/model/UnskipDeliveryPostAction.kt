package com.zendemex.domain.delivery.model

/**
 * What unskipping a week needs first: nothing, a new payment method, a holiday reschedule of the
 * delivery day, or a less busy delivery slot (seamless reschedule).
 */
enum class UnskipDeliveryPostAction {
    NONE,
    CHANGE_PAYMENT_METHOD,
    HOLIDAY_RESCHEDULING,
    SEAMLESS,
}
