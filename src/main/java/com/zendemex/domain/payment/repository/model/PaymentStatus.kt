package com.zendemex.domain.payment.repository.model

/**
 * Where the last change of a subscription's payment method stands; NONE when it was never
 * changed.
 */
enum class PaymentStatus(val value: String) {
    SUCCESS("success"),
    PENDING("pending"),
    FAILED("failed"),
    NONE("none");

    companion object {
        fun fromValue(value: String?): PaymentStatus =
            entries.firstOrNull { it.value.equals(value, ignoreCase = true) } ?: NONE
    }
}
