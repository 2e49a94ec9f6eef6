package com.zendemex.core.account.settings.payment.methods.ui.mapper

import com.zendemex.core.account.settings.payment.methods.ui.model.PaymentMethodTrailingItemUiModel
import com.zendemex.design.R
import com.zendemex.design.foundation.ZestColor
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

/**
 * The end of the payment methods row for the subscription's payment method (e.g. "credit_card",
 * "paypal"): its name with its icon. A subscription without one shows nothing, or, while expired tokens
 * are pointed out, a warning to add one.
 */
class PaymentMethodTrailingItemMapper @Inject constructor(
    private val stringProvider: StringProvider,
) {
    fun map(paymentMethod: String, isExpiredTokenBannerEnabled: Boolean): PaymentMethodTrailingItemUiModel = when {
        paymentMethod.isNotBlank() -> PaymentMethodTrailingItemUiModel.TextWithIcon(
            text = stringProvider.getString("accountSettings.paymentMethods.$paymentMethod"),
            icon = if (paymentMethod == PAYPAL) R.drawable.ic_payment_wallet_24 else R.drawable.ic_payment_card_24,
            iconColor = ZestColor.Functional.neutral700,
        )
        isExpiredTokenBannerEnabled -> PaymentMethodTrailingItemUiModel.TextWithIcon(
            text = stringProvider.getString("accountSettings.paymentMethods.missing"),
            icon = R.drawable.ic_payment_status_declined,
            iconColor = ZestColor.Functional.error600,
        )
        else -> PaymentMethodTrailingItemUiModel.None
    }

    private companion object {
        const val PAYPAL = "paypal"
    }
}
