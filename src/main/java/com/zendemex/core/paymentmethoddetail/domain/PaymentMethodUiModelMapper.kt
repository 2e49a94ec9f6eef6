/*
 * Turns a payment method and its details into a list row's icon, title and subtitle, choosing the
 * shape by method. Cards and EBT get a card row. PayPal gets the wallet icon with its email. Any
 * other method is named by a translation key built from its value, with the holder's name below.
 * The card's expiry template has its [EXPIRY] placeholder replaced with a zero-padded MM/YY.
 */
package com.zendemex.core.paymentmethoddetail.domain

import com.zendemex.core.paymentmethoddetail.ui.model.PaymentMethodUiModel
import com.zendemex.domain.payment.repository.model.PaymentDetails
import com.zendemex.domain.payment.repository.model.PaymentMethod
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.sharedui.R
import com.zendemex.usecase.Mapper
import javax.inject.Inject

/**
 * Describes a stored payment method for lists: a card by brand and last four digits with its
 * expiry (MM/YY), a wallet by its email, any other method by its translated name.
 */
class PaymentMethodUiModelMapper @Inject constructor(
    private val stringProvider: SimpleStringProvider,
) : Mapper<PaymentMethodUiModelMapper.Params, PaymentMethodUiModel> {

    override fun apply(input: Params): PaymentMethodUiModel = with(input.details) {
        when (input.method) {
            // Card type "visa" with digits "1234" gives "Visa •••• 1234"; with empty digits the
            // masked part equals DIGITS_MASK and is dropped, leaving "Visa".
            PaymentMethod.CREDIT_CARD, PaymentMethod.EBT -> PaymentMethodUiModel(
                icon = R.drawable.ic_payment_card_24,
                title = listOf(cardType.replaceFirstChar { it.titlecase() }, DIGITS_MASK + lastFourDigits)
                    .filter { it.isNotBlank() && it != DIGITS_MASK }
                    .joinToString(" "),
                subtitle = expiry(),
            )
            PaymentMethod.PAYPAL -> PaymentMethodUiModel(
                icon = R.drawable.ic_payment_wallet_24,
                title = stringProvider.getString("paymentMethods.method.paypal"),
                subtitle = email,
            )
            else -> PaymentMethodUiModel(
                icon = R.drawable.ic_payment_wallet_24,
                title = stringProvider.getString("paymentMethods.method.${input.method.value}"),
                subtitle = holderName,
            )
        }
    }

    /** "Expires 12/27"; empty when the month or year is unknown (-1). */
    private fun PaymentDetails.expiry(): String =
        if (expiryMonth < 1 || expiryYear < 0) {
            ""
        } else {
            // Month 3 with year 2027 gives "03/27"; a two-digit year 27 gives the same, since 27 %
            // 100 is 27.
            stringProvider.getString("paymentMethods.card.expiry")
                .replace(EXPIRY_PLACEHOLDER, "%02d/%02d".format(expiryMonth, expiryYear % 100))
        }

    data class Params(
        val method: PaymentMethod,
        val details: PaymentDetails,
    )

    private companion object {
        /**
         * Ends with a space, so it also equals the masked part of a card with empty digits, which
         * the title filter removes.
         */
        const val DIGITS_MASK = "•••• "
        const val EXPIRY_PLACEHOLDER = "[EXPIRY]"
    }
}
