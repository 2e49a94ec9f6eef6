package com.zendemex.route

import com.zendemex.navigation.Route
import java.io.Serializable

/**
 * Opens the payment methods screens.
 */
sealed class PaymentMethodsRoute : Route {
    /** Adds or changes a payment method; [onPaymentVerificationResult] gets the outcome. */
    data class PaymentVerificationRoute(
        val entryPoint: EntryPoint,
        val onPaymentVerificationResult: (PaymentMethodsRouteResult) -> Unit = {},
    ) : PaymentMethodsRoute()

    enum class EntryPoint {
        CHANGE_PAYMENT_METHOD,
    }

    sealed class PaymentMethodsRouteResult : Serializable {
        data object AddPaymentMethodSuccessful : PaymentMethodsRouteResult()
        data object AddPaymentMethodFailed : PaymentMethodsRouteResult()
        data object LaunchPayPalWebView : PaymentMethodsRouteResult()
    }
}
