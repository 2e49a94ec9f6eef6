package com.zendemex.features.paymentmethods.navigation.model

import com.adyen.checkout.dropin.PaymentMethodsApiResponse

/** What the Adyen drop-in is started with: the account's client key and the methods it offers. */
data class AdyenNavigationModel(
    val clientKey: String,
    val apiResponse: PaymentMethodsApiResponse,
) {
    companion object {
        val EMPTY = AdyenNavigationModel("", PaymentMethodsApiResponse())
    }
}

/** What the Braintree clients are created with: the account's client key (authorization). */
data class BraintreeNavigationModel(
    val clientKey: String,
) {
    companion object {
        val EMPTY = BraintreeNavigationModel("")
    }
}
