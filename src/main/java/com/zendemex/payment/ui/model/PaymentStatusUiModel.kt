package com.zendemex.payment.ui.model

import androidx.annotation.DrawableRes
import java.io.Serializable

/** The payment status drawer: icon, title, description and the button that closes it. */
data class PaymentStatusUiModel(
    @DrawableRes val icon: Int,
    val title: String,
    val description: String,
    val ctaButtonText: String,
) : Serializable {
    companion object {
        val EMPTY = PaymentStatusUiModel(0, "", "", "")
    }
}
