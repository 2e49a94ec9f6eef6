package com.zendemex.core.pricesummary.domain.model

/**
 * Which week the price summary prices: the first week the customer can still edit, or a week
 * after it.
 */
enum class PricingDetailsMode {
    FirstEditableWeek,
    FutureWeek,
}
