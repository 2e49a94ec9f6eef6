package com.zendemex.subscription.api.model

/**
 * The stored payment method the subscription is charged with.
 */
data class PaymentToken(
    val id: String,
    val method: String,
    val isDefault: Boolean,
) {
    companion object {
        val EMPTY = PaymentToken("", "", false)
    }
}
