/*
 * Builds the payment methods row model: a localised title with the card icon.
 */
package com.zendemex.core.account.settings.payment.methods.ui.factory

import com.zendemex.core.account.settings.payment.methods.ui.model.PaymentMethodsUiModel
import com.zendemex.design.R
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class PaymentMethodsUiModelFactory @Inject constructor(
    private val stringProvider: StringProvider,
) {
    /**
     * The title is looked up on each call; nothing is cached here.
     */
    fun create() = PaymentMethodsUiModel(
        title = stringProvider.getString("accountSettings.paymentMethods"),
        icon = R.drawable.ic_payment_card_24,
    )
}
