package com.zendemex.web.api

/**
 * An action the app sends to a web page; [actionValue] is its name on the page.
 */
sealed class MobileAppAction(val actionValue: String) {
    /** A payment method was added on the app's own payment screen. */
    data object AddNativePaymentMethodSuccessful : MobileAppAction("addNativePaymentMethodSuccessful")

    /** The app opened the PayPal page the web page asked for. */
    data object LaunchPayPalWebView : MobileAppAction("launchPayPalWebView")
}
