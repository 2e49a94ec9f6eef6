// Stand-in for the Braintree SDK's PayPal native checkout (payments): it opens no PayPal sheet; launching
// the checkout reports a failure to the listener. No payment is ever taken.
package com.braintreepayments.api

import androidx.fragment.app.FragmentActivity

/** A PayPal account PayPal vouched for. */
class PayPalNativeCheckoutAccountNonce(val string: String, val email: String = "")

interface PayPalNativeCheckoutListener {
    fun onPayPalSuccess(payPalAccountNonce: PayPalNativeCheckoutAccountNonce)
    fun onPayPalFailure(error: Exception)
    fun onPayPalCanceled() {}
}

/** Asks PayPal to vault the customer's account for later payments. */
class PayPalNativeCheckoutVaultRequest {
    var returnUrl: String? = null
    var billingAgreementDescription: String? = null
}

class PayPalNativeCheckoutClient(private val braintreeClient: BraintreeClient) {
    private var listener: PayPalNativeCheckoutListener? = null

    fun setListener(listener: PayPalNativeCheckoutListener) {
        this.listener = listener
    }

    fun launchNativeCheckout(activity: FragmentActivity, request: PayPalNativeCheckoutVaultRequest) {
        BraintreeStandIn.later { listener?.onPayPalFailure(Exception(BraintreeStandIn.UNAVAILABLE)) }
    }
}
