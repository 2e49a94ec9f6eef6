package com.zendemex.core.account.settings.payment.methods.ui.model

import androidx.annotation.DrawableRes

/**
 * The payment methods row of the account list: its title and icon.
 */
data class PaymentMethodsUiModel(
    val title: String,
    @DrawableRes val icon: Int,
)
