// Stand-in for the Braintree SDK (card and PayPal payments): no Braintree server is reached and no payment
// method is tokenised. Device-data collection and card tokenisation answer with an error at once, the answer
// the app gets when Braintree is unavailable, so the app's own error path shows. No payment is ever taken.
package com.braintreepayments.api

import android.content.Context
import android.os.Handler
import android.os.Looper

/** The Braintree connection for one client key (authorization). */
class BraintreeClient(val context: Context, val authorization: String)

internal object BraintreeStandIn {
    const val UNAVAILABLE = "Braintree is not available (payment processor stand-in)"

    fun later(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }
}

/** The card a customer typed in. */
class Card {
    var number: String? = null
    var expirationDate: String? = null
    var cvv: String? = null
}

/** A tokenised card. */
class CardNonce(val string: String, val lastFour: String = "", val cardType: String = "")

fun interface CardTokenizeCallback {
    fun onResult(cardNonce: CardNonce?, error: Exception?)
}

class CardClient(private val braintreeClient: BraintreeClient) {
    fun tokenize(card: Card, callback: CardTokenizeCallback) {
        BraintreeStandIn.later { callback.onResult(null, Exception(BraintreeStandIn.UNAVAILABLE)) }
    }
}

/** Collects the device data Braintree's fraud checks need; the stand-in has none to give. */
class DataCollector(private val braintreeClient: BraintreeClient) {
    fun collectDeviceData(context: Context, callback: (deviceData: String?, error: Exception?) -> Unit) {
        BraintreeStandIn.later { callback(null, Exception(BraintreeStandIn.UNAVAILABLE)) }
    }
}
