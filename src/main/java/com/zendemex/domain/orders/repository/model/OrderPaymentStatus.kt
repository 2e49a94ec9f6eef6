package com.zendemex.domain.orders.repository.model

/** Where an order line's payment stands; a status the app does not know becomes UNKNOWN. */
enum class OrderPaymentStatus(val value: String) {
    PAID("paid"),
    PENDING("pending"),
    FAILED("failed"),
    CHARGE_BACK("charge_back"),
    CANCELED("canceled"),
    REFUNDED("refunded"),
    UNKNOWN("unknown");

    companion object {
        fun fromValue(value: String?): OrderPaymentStatus =
            entries.firstOrNull { it.value.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}
