package com.zendemex.payment.token.component.ui.model

/** The payment methods view: the stored tokens, default one first, and the view's texts. */
data class PaymentTokenComponentUiModel(
    val paymentMethods: List<PaymentTokenRowUiModel>,
    val defaultLabel: String,
    val expiredLabel: String,
    val addPaymentMethodButton: String,
    val disclaimerText: String,
    val buttonUiModel: UpdateButtonUiModel,
) {
    companion object {
        val EMPTY = PaymentTokenComponentUiModel(
            paymentMethods = emptyList(),
            defaultLabel = "",
            expiredLabel = "",
            addPaymentMethodButton = "",
            disclaimerText = "",
            buttonUiModel = UpdateButtonUiModel(buttonText = "", isEnabled = false),
        )
    }
}
