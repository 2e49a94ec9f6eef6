package com.zendemex.payment.token.component.ui.model

import androidx.annotation.DrawableRes

/** The texts and icon of the "remove this payment method?" drawer. */
data class DeletePaymentTokenUiModel(
    @DrawableRes val errorTitleDrawable: Int,
    val title: String,
    val modalBody: String,
    val progressButton: String,
    val cancelButton: String,
)
