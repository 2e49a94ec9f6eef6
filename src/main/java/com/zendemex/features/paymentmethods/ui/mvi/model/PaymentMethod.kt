package com.zendemex.features.paymentmethods.ui.mvi.model

import com.zendemex.domain.payment.repository.model.PaymentType

/** The payment method being added, with the texts of the form that collects it, or [None]. */
sealed interface PaymentMethod {

    data object None : PaymentMethod

    /** Collected by the Adyen drop-in. */
    data class AdyenPaymentMethod(val type: PaymentType) : PaymentMethod

    sealed interface BraintreePaymentMethod : PaymentMethod {
        data object PayPal : BraintreePaymentMethod
        data class CreditCard(val drawerTitle: String, val addButton: String, val cancelButton: String) : BraintreePaymentMethod
    }

    sealed interface ProcessOutPaymentMethod : PaymentMethod {
        data class CreditCard(val drawerTitle: String, val positiveCta: String, val negativeCta: String) : ProcessOutPaymentMethod
    }

    /** Added on a web page the app opens. */
    sealed interface RedirectionPaymentMethod : PaymentMethod {
        data object PayPalWebView : RedirectionPaymentMethod
        data class ProcessOutWebView(val url: String) : RedirectionPaymentMethod
    }
}
