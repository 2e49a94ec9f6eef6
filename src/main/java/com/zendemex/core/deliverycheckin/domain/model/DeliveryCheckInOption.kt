package com.zendemex.core.deliverycheckin.domain.model

/** The answers to "how did your delivery go?". */
enum class DeliveryCheckInOption {
    WENT_WELL,
    PROBLEM_DELIVERY,
    PROBLEM_INGREDIENTS,
    OTHER,
}
