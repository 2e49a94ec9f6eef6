package com.zendemex.domain.payment.repository.model

/** Where a top-up payment stands; a status the app does not know becomes UNKNOWN. */
enum class TopUpStatus(val value: String) {
    SUCCESS("success"),
    PENDING("pending"),
    PROCESSING("processing"),
    FAILED("failed"),
    UNKNOWN("unknown");

    companion object {
        fun fromValue(value: String?): TopUpStatus =
            entries.firstOrNull { it.value.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}
