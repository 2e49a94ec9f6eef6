package com.zendemex.core.paymentmethoddetail.ui.model

import androidx.annotation.DrawableRes

/**
 * A stored payment method as shown in lists: the method's icon, its name with the last digits
 * (or the wallet's email) and a second line such as the card's expiry.
 */
data class PaymentMethodUiModel(
    @DrawableRes val icon: Int,
    val title: String,
    val subtitle: String,
)
