package com.zendemex.domain.payment.repository.model

/**
 * A way of paying the app can offer when a payment method is added (the checkout's payment
 * methods); a type the app does not know becomes UNKNOWN.
 */
enum class PaymentType(val value: String) {
    CREDIT_CARD("scheme"),
    PAYPAL("paypal"),
    SEPA("sepadirectdebit"),
    IDEAL("ideal"),
    KLARNA("klarna"),
    BANCONTACT("bcmc"),
    UNKNOWN("unknown");

    companion object {
        fun fromValue(value: String?): PaymentType =
            entries.firstOrNull { it.value.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}
