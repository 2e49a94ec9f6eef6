package com.zendemex.domain.payment.repository.model

/** What a customer transaction did; a type the app does not know becomes UNKNOWN. */
enum class TransactionType(val value: String) {
    CHARGE("charge"),
    REFUND("refund"),
    AUTHORIZATION("authorization"),
    UNKNOWN("unknown");

    companion object {
        fun fromValue(value: String?): TransactionType =
            entries.firstOrNull { it.value.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}
