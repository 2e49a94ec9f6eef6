/*
 * Maps the outcome of a payment-method change to the status drawer's model. It picks an icon and a
 * key fragment for each status and builds the localized texts from that fragment.
 */
package com.zendemex.payment.ui.mapper

import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.paymentscreen.R
import com.zendemex.payment.token.component.domain.model.PaymentStatus
import com.zendemex.payment.ui.model.PaymentStatusUiModel
import com.zendemex.usecase.Mapper

/**
 * The status drawer for the outcome of a payment-method change: changed, processing or declined;
 * an unchanged method shows no drawer (EMPTY).
 */
class PaymentStatusUiModelMapper(
    private val stringProvider: SimpleStringProvider,
) : Mapper<PaymentStatus, PaymentStatusUiModel> {

    /**
     * Exhaustive over PaymentStatus, so a new status needs its own drawer here.
     */
    override fun apply(input: PaymentStatus): PaymentStatusUiModel = when (input) {
        PaymentStatus.UNCHANGED -> PaymentStatusUiModel.EMPTY
        // The fragment fills the keys, so "changed" reads paymentMethods.status.changed.title and
        // paymentMethods.status.changed.description.
        PaymentStatus.CHANGED -> model(R.drawable.ic_payment_status_success, "changed")
        PaymentStatus.PROCESSING -> model(R.drawable.ic_payment_status_processing, "processing")
        PaymentStatus.DECLINED -> model(R.drawable.ic_payment_status_declined, "declined")
    }

    /**
     * Every drawer shares one button text key; only the icon, title and description vary.
     */
    private fun model(icon: Int, status: String) = PaymentStatusUiModel(
        icon = icon,
        title = stringProvider.getString("paymentMethods.status.$status.title"),
        description = stringProvider.getString("paymentMethods.status.$status.description"),
        ctaButtonText = stringProvider.getString("paymentMethods.status.button"),
    )
}
