/*
 * Wraps the given token rows in the payment methods view model, together with the view's localized
 * texts.
 */
package com.zendemex.payment.token.component.ui.mapper

import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.payment.token.component.ui.model.PaymentTokenComponentUiModel
import com.zendemex.payment.token.component.ui.model.PaymentTokenRowUiModel
import com.zendemex.payment.token.component.ui.model.UpdateButtonUiModel
import com.zendemex.usecase.Mapper

/**
 * Puts the token rows into the view model with the view's texts; the update button starts
 * disabled until a row is chosen.
 */
internal class UiModelMapper(
    private val stringProvider: SimpleStringProvider,
) : Mapper<List<PaymentTokenRowUiModel>, PaymentTokenComponentUiModel> {

    /**
     * Looks up all five texts on every call, so each apply reads them from the string provider
     * anew. The update button is always disabled here, whatever rows are passed.
     */
    override fun apply(input: List<PaymentTokenRowUiModel>) = PaymentTokenComponentUiModel(
        paymentMethods = input,
        defaultLabel = stringProvider.getString("paymentMethods.token.default"),
        expiredLabel = stringProvider.getString("paymentMethods.token.expired"),
        addPaymentMethodButton = stringProvider.getString("paymentMethods.addPaymentMethod"),
        disclaimerText = stringProvider.getString("paymentMethods.update.disclaimer"),
        buttonUiModel = UpdateButtonUiModel(
            buttonText = stringProvider.getString("paymentMethods.update.button"),
            isEnabled = false,
        ),
    )
}
