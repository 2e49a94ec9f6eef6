package com.zendemex.domain.payment.repository.model

/**
 * The kind of a stored payment method (token) or of a transaction's payment, as the payments
 * service names it; a name the app does not know becomes UNKNOWN.
 */
enum class PaymentMethod(val value: String) {
    CREDIT_CARD("credit_card"),
    PAYPAL("paypal"),
    SEPA("sepa"),
    IDEAL("ideal"),
    KLARNA("klarna"),
    BANCONTACT("bancontact"),
    EBT("ebt"),
    UNKNOWN("unknown");

    companion object {
        fun fromValue(value: String?): PaymentMethod =
            entries.firstOrNull { it.value.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}
