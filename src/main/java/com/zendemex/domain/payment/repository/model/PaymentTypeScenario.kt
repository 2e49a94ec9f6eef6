package com.zendemex.domain.payment.repository.model

/** Why payment methods are listed: to change the stored one, or to retry a failed payment. */
enum class PaymentTypeScenario(val value: String) {
    CHANGE("change"),
    RETRY("retry"),
}
