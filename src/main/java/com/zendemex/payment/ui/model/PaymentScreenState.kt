package com.zendemex.payment.ui.model

/**
 * The payment screen: whether its data is in, whether the default method's change is still being
 * processed, its texts and banner, and the status drawer to show (EMPTY once shown).
 */
data class PaymentScreenState(
    val isLoading: Boolean,
    val isUpdatingDefaultToken: Boolean,
    val uiModel: PaymentScreenUiModel,
    val statusUiModel: PaymentStatusUiModel,
) {
    companion object {
        val EMPTY = PaymentScreenState(
            isLoading = false,
            isUpdatingDefaultToken = false,
            uiModel = PaymentScreenUiModel.EMPTY,
            statusUiModel = PaymentStatusUiModel.EMPTY,
        )
    }
}
