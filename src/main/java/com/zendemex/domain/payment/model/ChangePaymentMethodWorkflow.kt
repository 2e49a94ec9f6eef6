/*
 * Maps workflow strings to enum constants; fromValue needs an exact string match and falls back to
 * UNKNOWN when no constant's value equals the input.
 */
package com.zendemex.domain.payment.model

enum class ChangePaymentMethodWorkflow(val value: String) {
    CHANGE("change"),
    UNPAUSE("unpause"),
    MEAL_SELECTION("meal-selection"),
    TOP_UP_CHECK_BALANCE("top-up-check-balance"),
    RELOAD("reload"),
    UNKNOWN("unknown");

    companion object {
        fun fromValue(value: String): ChangePaymentMethodWorkflow {
            return entries.firstOrNull { it.value == value } ?: UNKNOWN
        }
    }
}
