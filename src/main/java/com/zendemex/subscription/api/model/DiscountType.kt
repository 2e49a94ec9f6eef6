package com.zendemex.subscription.api.model

/**
 * How a voucher's discount is told: a percentage (the backend names it either PERCENTAGE or
 * PERCENT) or a fixed amount in the customer's currency.
 */
enum class DiscountType {
    PERCENTAGE,
    PERCENT,
    FIXED;

    companion object {
        /** The discount type the wallet service names [value] ("percentage", "fixed", ...); any other is [FIXED]. */
        fun from(value: String): DiscountType = entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: FIXED
    }
}
