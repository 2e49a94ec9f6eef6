package com.zendemex.payment.token.component.ui.model

import com.zendemex.core.paymentmethoddetail.ui.model.PaymentMethodUiModel

/** One stored payment token on the payment methods view. */
data class PaymentTokenRowUiModel(
    val id: Int,
    val isSelected: Boolean,
    val isDefault: Boolean,
    val isExpired: Boolean,
    val paymentMethod: PaymentMethodUiModel,
)
