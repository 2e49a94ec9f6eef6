package com.zendemex.features.topupwallet.ui.model

import com.zendemex.domain.payment.repository.model.Payment

/** The stored payment method a top-up is charged to ([Payment.EMPTY] before one is known). */
data class SelectedPaymentModel(
    val payment: Payment,
) {
    companion object {
        val EMPTY = SelectedPaymentModel(Payment.EMPTY)
    }
}
