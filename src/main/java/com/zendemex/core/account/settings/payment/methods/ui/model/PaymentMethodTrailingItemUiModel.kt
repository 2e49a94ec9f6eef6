package com.zendemex.core.account.settings.payment.methods.ui.model

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

/**
 * What the payment methods row shows at its end: the subscription's payment method (or a warning that
 * it has none), a spinner while it is read, or nothing.
 */
sealed interface PaymentMethodTrailingItemUiModel {
    data class TextWithIcon(
        val text: String,
        @DrawableRes val icon: Int,
        val iconColor: Color,
    ) : PaymentMethodTrailingItemUiModel

    data object Loading : PaymentMethodTrailingItemUiModel

    data object None : PaymentMethodTrailingItemUiModel
}
