// Stand-in for the Adyen Checkout SDK (payments): what a payment component submits (the chosen method's
// data as JSON). The stand-in drop-in never submits one.
package com.adyen.checkout.components.core

import org.json.JSONObject

open class PaymentComponentState<T>(
    val data: PaymentComponentData<T>,
    val isInputValid: Boolean = false,
    val isReady: Boolean = false,
)

class PaymentComponentData<T>(
    val paymentMethod: T?,
)

/** The details a payment action (3DS, redirect) returns, as JSON. */
class ActionComponentData(
    val details: JSONObject? = null,
    val paymentData: String? = null,
)
