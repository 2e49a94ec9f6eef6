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

    /**
     * Adds a payment method while reactivating: the drawer charges the reactivation described by
     * [model]; [onResult] gets the outcome.
     */
    data class ChargeAtReactivationRoute(
        val model: ChargeAtReactivationModel,
        val entryPoint: EntryPoint = EntryPoint.REACTIVATION,
        val onResult: (PaymentMethodsRouteResult) -> Unit = {},
    ) : PaymentMethodsRoute() {
        /** The reactivation the web page described: the subscription, the week, the voucher and the box. */
        data class ChargeAtReactivationModel(
            val subscriptionId: String,
            val hfWeek: String,
            val voucherCode: String,
            val productSku: String,
            val deliveryOption: String,
        ) : Serializable {
            companion object {
                val EMPTY = ChargeAtReactivationModel("", "", "", "", "")
            }
        }
    }

    enum class EntryPoint {
        CHANGE_PAYMENT_METHOD,
        REACTIVATION,
    }

    sealed class PaymentMethodsRouteResult : Serializable {
        data object AddPaymentMethodSuccessful : PaymentMethodsRouteResult()
        data object AddPaymentMethodFailed : PaymentMethodsRouteResult()
        data object LaunchPayPalWebView : PaymentMethodsRouteResult()
    }
}
