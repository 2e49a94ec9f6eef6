package com.zendemex.payment.token.component.domain.model

/**
 * What happened to the default payment method on the payment methods view: nothing yet, changed,
 * still being processed by the payment provider, or declined by it.
 */
enum class PaymentStatus {
    UNCHANGED,
    CHANGED,
    PROCESSING,
    DECLINED,
}
