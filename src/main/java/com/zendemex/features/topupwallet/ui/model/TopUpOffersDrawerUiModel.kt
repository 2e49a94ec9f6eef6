package com.zendemex.features.topupwallet.ui.model

import androidx.annotation.DrawableRes
import androidx.compose.ui.text.AnnotatedString
import com.zendemex.core.paymentmethoddetail.ui.model.PaymentMethodUiModel
import com.zendemex.features.topupwallet.ui.mvi.model.CtaButtonState

/**
 * The offers drawer: heading and icon, the offers, the payment method a top-up is charged to, the
 * disclaimers ([disclaimerTwo] carries the "terms and condition" link) and the top-up button.
 */
data class TopUpOffersDrawerUiModel(
    val header: String,
    @DrawableRes val icon: Int,
    val description: String,
    val offerList: List<TopUpOfferUiModel>,
    val paymentMethodUiModel: PaymentMethodUiModel,
    val disclaimerOne: String,
    val disclaimerOrderSummary: String,
    val disclaimerTwo: AnnotatedString,
    val buttonText: String,
    val ctaButtonState: CtaButtonState,
) {
    companion object {
        val EMPTY = TopUpOffersDrawerUiModel(
            header = "",
            icon = 0,
            description = "",
            offerList = emptyList(),
            paymentMethodUiModel = PaymentMethodUiModel(0, "", ""),
            disclaimerOne = "",
            disclaimerOrderSummary = "",
            disclaimerTwo = AnnotatedString(""),
            buttonText = "",
            ctaButtonState = CtaButtonState.DISABLED,
        )
    }
}
